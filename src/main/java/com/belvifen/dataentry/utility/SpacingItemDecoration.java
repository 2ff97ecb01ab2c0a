package com.belvifen.dataentry.utility;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives grid items even gaps of spacingPx, using spanCount columns. Items are placed by adapter
 * position, so every item is assumed to occupy a single span.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacingPx;
    private boolean includeEdge;

    public SpacingItemDecoration(int spanCount, int spacingPx, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacingPx = spacingPx;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // view holder of the item; -1 when the view has none
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        // The layout position stays valid while the item is removed or animated, when its adapter
        // position is already NO_POSITION (-1). With no holder, NO_POSITION gives a column of -1.
        int position = holder != null ? holder.getLayoutPosition() : RecyclerView.NO_POSITION;
        int column = position % spanCount;

        if (includeEdge) {
            // With includeEdge, each column's left and right insets add up to spacingPx, and the
            // outer edges also get spacingPx. For example, with spacing 30 and 3 columns, column 1
            // gets left 20 and right 20.
            outRect.left = spacingPx - column * spacingPx / spanCount; // spacingPx - column * ((1f / spanCount) * spacingPx)
            outRect.right = (column + 1) * spacingPx / spanCount; // (column + 1) * ((1f / spanCount) * spacingPx)

            if (position < spanCount) { // top edge
                outRect.top = spacingPx;
            }
            outRect.bottom = spacingPx; // item bottom
        } else {
            // Without edges, the outer sides get 0 and inner gaps still total spacingPx. For
            // example, with spacing 30 and 3 columns, column 0 gets left 0 and right 20.
            outRect.left = column * spacingPx / spanCount; // column * ((1f / spanCount) * spacingPx)
            outRect.right = spacingPx - (column + 1) * spacingPx / spanCount; // spacingPx - (column + 1) * ((1f /    spanCount) * spacingPx)
            if (position >= spanCount) {
                outRect.top = spacingPx; // item top
            }
        }
    }

}
