/*
 * Walks the launch flow from SplashActivity through each activity it starts until a
 * CalendarActivity is reached. Each next activity is built from the intent the previous one
 * recorded. It then prints the final screen's title and renders its window at 480x800 into a PNG
 * under target.
 */
package com.selrelio.ept.lite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as the launcher would, with Robolectric as the host: SplashActivity, then each
 * activity it starts in turn until the calendar. Prints the screen's title and saves a screenshot
 * to target/calendar.png. Run: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    /**
     * Depends on the class's native graphics mode, so drawing fills the bitmap with real pixels.
     */
    @Test
    public void startToCalendar() throws Exception {
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // At most five hops, so a flow that never reaches the calendar still stops.
        for (int i = 0; i < 5 && !(activity instanceof CalendarActivity); i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Polls up to 100 times, 100 ms apart (about ten seconds). Idling the main looper runs
            // posted or delayed work that may start the next screen.
            for (int wait = 0; next == null && wait < 100; wait++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
                next = shadowOf(activity).getNextStartedActivity();
            }
            System.out.println(activity.getClass().getSimpleName() + " -> " + next.getComponent().getShortClassName());
            // The next class is loaded by name from the intent's component and started with that
            // same intent, so its extras arrive.
            activity = (Activity) Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        // The cast requires the final screen to extend CommonActivity.
        System.out.println("Screen: " + activity.getClass().getSimpleName() + ", title: "
                + ((CommonActivity) activity).titleView.getText());
        View root = activity.getWindow().getDecorView();
        // Measuring and laying out at exactly 480x800 gives the decor view a size; an unlaid view
        // would draw nothing.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/calendar.png")) {
            // PNG is lossless, so the quality value of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/calendar.png");
    }
}
