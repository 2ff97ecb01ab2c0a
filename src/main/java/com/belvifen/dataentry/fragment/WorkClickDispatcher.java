/*
 * One click listener class serves several buttons of WorkFragment. Each instance holds the
 * fragment and an integer code fixed at construction, and onClick routes the click to the matching
 * static WorkFragment method, passing the fragment and the clicked view.
 */
package com.belvifen.dataentry.fragment;

import android.view.View;

public final class WorkClickDispatcher implements View.OnClickListener {
    public final int clickCode;
    public final WorkFragment fragment;

    public WorkClickDispatcher(WorkFragment workFragment, int clickCode) {
        this.clickCode = clickCode;
        this.fragment = workFragment;
    }

    @Override
    public final void onClick(View view) {
        WorkFragment workFragment = this.fragment;
        // Codes 0 to 6 each map to one handler, for example 4 to openUrlOne; any other value, such
        // as 7 or -1, falls to the banner tab handler.
        switch (this.clickCode) {
            case 0:
                WorkFragment.openCaptchaEntryActivity(workFragment, view);
                return;
            case 1:
                WorkFragment.openDataEntryActivity(workFragment, view);
                return;
            case 2:
                WorkFragment.openPageTypingActivity(workFragment, view);
                return;
            case 3:
                WorkFragment.openMyWalletActivity(workFragment, view);
                return;
            case 4:
                WorkFragment.openUrlOne(workFragment, view);
                return;
            case 5:
                WorkFragment.openUrlTwo(workFragment, view);
                return;
            case 6:
                WorkFragment.openThreeCustomTab(workFragment, view);
                return;
            default:
                WorkFragment.openBannerCustomTab(workFragment, view);
                return;
        }
    }
}
