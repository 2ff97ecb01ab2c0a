package com.belvifen.dataentry.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.belvifen.dataentry.R;

/**
 * The Earn tab: the offer wall, the user's referral code and referrals.
 */
public class EarnFragment extends Fragment {

    public EarnFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_earn, container, false);
    }
}
