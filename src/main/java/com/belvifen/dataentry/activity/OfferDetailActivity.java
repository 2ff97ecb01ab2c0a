/*
 * Fills the detail screen once, in onCreate, from string extras of the launching Intent. Title,
 * subtitle, description and points go straight to text views. The registration row is shown or
 * hidden, Glide fetches the logo, and a button opens the offer link in whichever app handles it.
 * The extras are copied to fields first so the click listener can read the link later.
 */
package com.belvifen.dataentry.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.belvifen.dataentry.R;
import com.belvifen.dataentry.common.Config;
import com.belvifen.dataentry.utility.AdsManager;

/**
 * One offer from the offer wall, read from the "str_" extras that OffersAdapter puts.
 */
public class OfferDetailActivity extends AppCompatActivity {

    /**
     * Each field holds an extra exactly as sent, and any extra that is absent stays null.
     */
    private String strTitle, strSubTitle, strLogo, strLink, strPoints, strDescription, strIsReg, strRegCoin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_detail);
        initToolbar();

        // getStringExtra returns null for a missing key, and setText(null) shows empty text, so a
        // missing title just leaves its view blank.
        strTitle = getIntent().getStringExtra("str_title");
        strSubTitle = getIntent().getStringExtra("str_sub_title");
        strLogo = getIntent().getStringExtra("str_logo");
        strLink = getIntent().getStringExtra("str_link");
        strPoints = getIntent().getStringExtra("str_points");
        strDescription = getIntent().getStringExtra("str_description");
        strIsReg = getIntent().getStringExtra("str_is_reg");
        strRegCoin = getIntent().getStringExtra("str_reg_coin");

        ((TextView) findViewById(R.id.offer_title)).setText(strTitle);
        ((TextView) findViewById(R.id.offer_sub_title)).setText(strSubTitle);
        ((TextView) findViewById(R.id.offer_description)).setText(strDescription);
        ((TextView) findViewById(R.id.offer_points)).setText("+ " + strPoints);

        // The registration coins are shown only for offers that pay for a registration.
        LinearLayout regLayout = (LinearLayout) findViewById(R.id.offer_reg_layout);
        // Comparing from the literal side sends a missing "str_is_reg" (null) to the hidden branch
        // instead of throwing. Only the exact text "1" shows the row, so "0", "true" or " 1" all
        // hide it. For "1" with a reg coin of "20", the coin view reads "+ 20".
        if ("1".equals(strIsReg)) {
            ((TextView) findViewById(R.id.offer_reg_coin)).setText("+ " + strRegCoin);
            regLayout.setVisibility(View.VISIBLE);
        } else {
            regLayout.setVisibility(View.GONE);
        }

        // The logo path is built as OffersAdapter builds the icon's.
        String imagepath = Config.FILE_PATH_URL + "admin/" + strLogo;
        // Glide.with(this) ties the load to this activity's lifecycle. With str_logo "a.png", the
        // URL is FILE_PATH_URL followed by "admin/a.png".
        Glide.with(this).load(imagepath).into((ImageView) findViewById(R.id.offer_logo));

        Button openBt = (Button) findViewById(R.id.offer_open_bt);
        // The link is parsed only when the button is tapped, from the field saved above, and
        // ACTION_VIEW lets the system pick the app that opens it.
        openBt.setOnClickListener(view -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(strLink))));

        AdsManager.showBanner(this);
    }

    //Assigning ID's to Toolbar and setting up the Toolbar.
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The up arrow enabled here sends its taps to onSupportNavigateUp below.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishing returns to whichever screen started this one rather than building a parent,
        // and returning true marks the up press as handled.
        finish();
        return true;
    }
}
