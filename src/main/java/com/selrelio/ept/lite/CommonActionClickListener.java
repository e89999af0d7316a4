package com.selrelio.ept.lite;

import android.view.View;

final class CommonActionClickListener implements View.OnClickListener {
    final CommonActivity activity;

    CommonActionClickListener(CommonActivity paramCommonActivity) {
        activity = paramCommonActivity;
    }

    @Override
    public void onClick(View view) {
        // Every click is handed to the side menu; the clicked view is not used.
        activity.sideMenu.handleClick();
    }
}
