package com.selrelio.ept.lite;

import android.app.Activity;
import android.os.Bundle;

/**
 * Splash activity for application, displays the splash screen.
 *
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash_screen);

        // Started after setContentView, so the splash layout is already in place while
        // SplashThread runs.
        new SplashThread(this).start();
    }
}
