/*
 * Clears the finished animation from the week info container so the view stays as it is. The
 * repeat and start callbacks do nothing.
 */
package com.selrelio.ept.lite;

import android.view.animation.Animation;

final class WeekAnimationListener implements
        Animation.AnimationListener {
    final WeekInfoActivity activity;

    WeekAnimationListener(WeekInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.infoContainer.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
