/*
 * Background thread that sleeps, then starts the login activity and finishes the splash activity.
 */
package com.selrelio.ept.lite;

import android.content.Intent;

/**
 * Waits while the splash screen shows, then opens the login screen and closes the splash.
 */
final class SplashThread extends Thread {
    /**
     * Delay in milliseconds passed to sleep, so 1.5 seconds.
     */
    private static final int SPLASH_TIME = 1500;

    final SplashActivity activity;

    SplashThread(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            sleep(SPLASH_TIME);
        } catch (InterruptedException e) {
            // An interrupt ends the thread without opening the login screen.
            return;
        }
        // A splash already closed by the user opens nothing.
        if (!activity.isFinishing()) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
        }
    }
}
