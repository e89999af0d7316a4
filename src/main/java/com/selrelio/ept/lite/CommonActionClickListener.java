package com.selrelio.ept.lite;

import android.view.View;

final class CommonActionClickListener implements View.OnClickListener {
    final CommonActivity activity;

    CommonActionClickListener(CommonActivity commonActivity) {
        activity = commonActivity;
    }

    @Override
    public void onClick(View view) {
        // Every click is handed to the side menu; the clicked view is not used.
        activity.sideMenu.handleClick();
    }
}
