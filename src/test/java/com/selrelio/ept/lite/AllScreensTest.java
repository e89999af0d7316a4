package com.selrelio.ept.lite;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.selrelio.ept.lite.data.DatabaseHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Every activity in the manifest starts, with the extras its opener gives, once the default user
 * exists, so that no screen fails for want of a view or resource.
 */
@RunWith(RobolectricTestRunner.class)
public class AllScreensTest {

    @Before
    public void signIn() {
        DatabaseHolder.initAll(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(LoginActivity.class).setup();
    }

    @Test
    public void everyManifestActivityStarts() throws Exception {
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo("com.selrelio.ept.lite", PackageManager.GET_ACTIVITIES).activities;
        for (ActivityInfo info : activities) {
            Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                    .putExtra("clicked_day", System.currentTimeMillis());
            try {
                assertNotNull(Robolectric.buildActivity(type, intent).setup().get());
            } catch (RuntimeException e) {
                throw new AssertionError(info.name + " fails to start", e);
            }
        }
    }
}
