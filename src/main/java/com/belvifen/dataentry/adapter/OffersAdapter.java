/*
 * Shows a RecyclerView list of Offers, each with an icon, title, subtitle, link text and a "+
 * coins" amount. Tapping a row opens OfferDetailActivity with the offer's fields as extras. The
 * list is typed as Object and the adapter declares an ad view type and holder. However,
 * getItemViewType returns the data type for every position, so onCreateViewHolder always builds a
 * TargetViewHolder and every entry is cast to Offers when bound. A null list is reported as zero
 * items.
 */
package com.belvifen.dataentry.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belvifen.dataentry.R;
import com.belvifen.dataentry.activity.OfferDetailActivity;
import com.belvifen.dataentry.common.Config;
import com.belvifen.dataentry.model.Offers;

import java.util.ArrayList;

public class OffersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "Example";
    private final int ITEM_TYPE_DATA=0;
    private final int ITEM_TYPE_AD=1;
    private final int AD_POSITION=5;
    private final int AD_POSITION_EVERY_COUNT=6;
    private Context context;
    /**
     * Must hold only Offers instances, since onBindViewHolder casts every element without checking
     * its type.
     */
    private ArrayList<Object> offersList;

    public OffersAdapter(Context context, ArrayList<Object> list) {
        this.context=context;
        this.offersList=list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // ITEM_TYPE_AD would inflate the native ad layout; every other type gets the offer layout.
        if (viewType==ITEM_TYPE_AD) {
            View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_layout,parent,false);
            return new NativeAdViewHolder(view);
        }
        else {
            View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.single_item,parent,false);
            return new TargetViewHolder(view);
        }
    }

    /**
     * Caches the views of an offer row. The addlayout and ad_image_layout containers have their
     * visibility set on every bind.
     */
    public static class TargetViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title, url, sub_title,amount;
        LinearLayout linearLayout, SingleItem, addlayout;
        public TargetViewHolder(@NonNull View itemView) {
            super(itemView);
            image=itemView.findViewById(R.id.ar_img);
            title=itemView.findViewById(R.id.tv_title);
            url=itemView.findViewById(R.id.tv_period);
            sub_title = itemView.findViewById(R.id.tv_sub_title);
            amount=itemView.findViewById(R.id.tv_amount);
            linearLayout= itemView.findViewById(R.id.ad_image_layout);
            SingleItem=itemView.findViewById(R.id.singleLayout);
            addlayout=itemView.findViewById(R.id.addlayout);
        }
    }



    /**
     * Holds the container from the native ad layout. It is created only for ITEM_TYPE_AD, which
     * getItemViewType never returns.
     */
    public static class NativeAdViewHolder extends RecyclerView.ViewHolder {
        LinearLayout nativeAdContainer;
        public NativeAdViewHolder(@NonNull View itemView) {
            super(itemView);
            nativeAdContainer = itemView.findViewById(R.id.native_ad_container);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every row is shown as an offer; ad rows are not used
        return ITEM_TYPE_DATA;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Always true while getItemViewType returns only ITEM_TYPE_DATA. A NativeAdViewHolder
        // would pass through unbound.
        if (holder instanceof TargetViewHolder){
            TargetViewHolder viewHolder = (TargetViewHolder) holder;

            Offers np=(Offers) offersList.get(position);

            // Both visibilities are set on every bind, so a recycled row never keeps a state from
            // an earlier binding.
            viewHolder.addlayout.setVisibility(View.GONE);
            viewHolder.linearLayout.setVisibility(View.VISIBLE);
            viewHolder.title.setText(np.getTitle());
            viewHolder.sub_title.setText(np.getSubtitle());
            viewHolder.url.setText(np.getUrl());
            // The coin value is prefixed with a plus sign and a space, so a download coin of 50
            // shows as "+ 50".
            viewHolder.amount.setText("+ "+np.getDownload_coin());

            // Icons load from the admin folder under Config.FILE_PATH_URL. An icon named a.png
            // resolves to FILE_PATH_URL + "admin/a.png", and Glide fetches it into the row's
            // image.
            String imagepath = Config.FILE_PATH_URL+ "admin/"+np.getIcon();
            Glide.with(context).load(imagepath).into(viewHolder.image);

            // The listener is replaced on every bind and captures this row's offer, so a recycled
            // row opens the offer it currently shows.
            viewHolder.SingleItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openSelfClick(np);
                }
            });


        }
    }

    @Override
    public int getItemCount() {
        if(offersList ==null) return 0;
        return offersList.size();
    }

    /**
     * Copies the offer's id, texts, logo, link, points, description, type and registration fields
     * into string-keyed extras for OfferDetailActivity. The click count is always sent as "1".
     */
    private void openSelfClick(Offers pojo) {
        Intent intent = new Intent(context, OfferDetailActivity.class);
        intent.putExtra("str_id",pojo.getMrkt_id());
        intent.putExtra("str_title",pojo.getTitle());
        intent.putExtra("str_sub_title",pojo.getSubtitle());
        intent.putExtra("str_logo",pojo.getIcon());
        intent.putExtra("str_link",pojo.getUrl());
        intent.putExtra("str_no_of_click","1");
        intent.putExtra("str_points",pojo.getDownload_coin());
        intent.putExtra("str_description",pojo.getMrkt_desc());
        intent.putExtra("str_type",pojo.getMrkt_type());
        intent.putExtra("str_is_reg",pojo.getIs_reg());
        intent.putExtra("str_reg_coin",pojo.getReg_coin());
        context.startActivity(intent);
    }

    /**
     * Looks up a drawable resource id by name in this app's package. Resources.getIdentifier
     * returns 0 when no drawable has that name.
     */
    public int getDrawableName(String pkg_name) {
        return context.getResources().getIdentifier(pkg_name, "drawable", context.getPackageName());
    }


}
