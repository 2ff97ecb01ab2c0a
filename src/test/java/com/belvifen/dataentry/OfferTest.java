/*
 * Checks the offer wall list and the offer detail screen under Robolectric. The first test loads
 * the wall and opens its third offer. It then feeds the intent that click started into a newly
 * built OfferDetailActivity, so the detail shows exactly the extras the wall sends. Its open
 * button must then start a view intent for the offer's link. The second test builds the detail
 * from hand-made extras to cover an offer without registration coins.
 */
package com.belvifen.dataentry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.anythink.nativead.api.ATNativeAdView;
import com.belvifen.dataentry.activity.OfferDetailActivity;
import com.belvifen.dataentry.activity.OfferWallActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OfferTest extends AppTest {

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void offerWallTapOpensDetailWhichOpensTheLink() {
        signInAlice();
        OfferWallActivity wall = Robolectric.buildActivity(OfferWallActivity.class).setup().get();
        assertEquals("Offer Wall", wall.getSupportActionBar().getTitle());
        RecyclerView offers = wall.findViewById(R.id.recycler_view4);
        // The list turns visible only once the offers have loaded, and by then the progress bar is
        // gone.
        assertTrue(waitFor(() -> offers.getVisibility() == View.VISIBLE));
        assertEquals(3, offers.getAdapter().getItemCount());
        assertEquals(View.GONE, wall.findViewById(R.id.progressBar4).getVisibility());

        // The native ad is drawn by TopOnNativeRender inside the ad view of the container.
        ViewGroup adContainer = wall.findViewById(R.id.native_ad_container);
        assertTrue(adContainer.getChildAt(0) instanceof ATNativeAdView);
        assertEquals("Ad", ((TextView) adContainer.findViewById(R.id.native_ad_title)).getText().toString());

        // Scrolling to the last of the three rows and waiting for its holder makes sure the row is
        // bound before it is read; until then the holder can be absent.
        offers.scrollToPosition(2);
        waitFor(() -> offers.findViewHolderForAdapterPosition(2) != null);
        View row = offers.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Offer 3", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        row.performClick();
        Intent intent = nextStarted();
        assertEquals(OfferDetailActivity.class.getName(), intent.getComponent().getClassName());

        // The started intent carries the offer's fields as extras, so building the detail from it
        // checks that the wall passes them on.
        OfferDetailActivity detail = Robolectric.buildActivity(OfferDetailActivity.class, intent).setup().get();
        assertEquals("Offer 3", text(detail, R.id.offer_title));
        assertEquals("Install app 3 and earn", text(detail, R.id.offer_sub_title));
        assertEquals("Install and open app 3.", text(detail, R.id.offer_description));
        // Points are shown with a plus sign and a space before the number, so 30 becomes + 30.
        assertEquals("+ 30", text(detail, R.id.offer_points));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.offer_reg_layout).getVisibility());
        assertEquals("+ 15", text(detail, R.id.offer_reg_coin));
        ImageView logo = detail.findViewById(R.id.offer_logo);
        // The logo is loaded after the screen is shown, so the test waits until a bitmap is in
        // place.
        assertTrue(waitFor(() -> logo.getDrawable() instanceof BitmapDrawable));
        assertEquals(1, ((LinearLayout) detail.findViewById(R.id.buttomContainer)).getChildCount());

        detail.findViewById(R.id.offer_open_bt).performClick();
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/offer3", view.getDataString());
    }

    @Test
    public void offerWithoutRegistrationHidesRegistrationCoins() {
        // Every extra is a string, the registration flag included. A str_is_reg of 0 is the
        // no-registration case, so the registration coins of 5 given here must stay hidden.
        Intent intent = new Intent(context(), OfferDetailActivity.class).putExtra("str_title", "Offer 1")
                .putExtra("str_points", "10").putExtra("str_is_reg", "0").putExtra("str_reg_coin", "5")
                .putExtra("str_logo", "uploads/offers/offer1.png").putExtra("str_link", "https://example.com/offer1");
        OfferDetailActivity detail = Robolectric.buildActivity(OfferDetailActivity.class, intent).setup().get();
        assertEquals("+ 10", text(detail, R.id.offer_points));
        assertEquals(View.GONE, detail.findViewById(R.id.offer_reg_layout).getVisibility());
    }
}
