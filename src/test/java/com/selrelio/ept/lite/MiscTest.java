/*
 * Robolectric tests for the settings-reachable info screens (help, about, share and feedback,
 * other apps, pro version), checking the intents their buttons fire and how they close. Each test
 * builds a screen through `start` or `openFromSettings`, clicks a view with `click`, and inspects
 * the single intent Robolectric recorded. Calling `noMarketApp` part-way through a test switches
 * the application to strict activity resolution. From then on, the same clicks must record no
 * intent and raise the no-market toast instead.
 */
package com.selrelio.ept.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.selrelio.ept.lite.data.DatabaseHolder;
import com.selrelio.ept.lite.utils.PrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Share and feedback, help, about, other apps and pro version screens (issue 13). */
@RunWith(RobolectricTestRunner.class)
public class MiscTest {

    /**
     * Exact toast text every screen is expected to show when a market link cannot be opened;
     * compared against `lastToast()`.
     */
    private static final String NO_MARKET = "Google Play Store not installed";

    private Application app;

    @Before
    public void setUp() {
        // Runs before every test so each screen below finds initialized databases and a saved user
        // with id 1 in prefs.
        app = RuntimeEnvironment.getApplication();
        DatabaseHolder.initAll(app);
        PrefsUtils.saveUser(app, 1, "Mom", "prefs_1");
    }

    private static <T extends Activity> T start(Class<T> type) {
        // `setup()` drives the activity through create, start and resume, so its views exist and
        // accept clicks.
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Clicks the Settings row and starts the screen it opens, as the host would. */
    private <T extends Activity> T openFromSettings(int rowId, Class<T> type) {
        // The Settings screen is only a launcher here: its row click is recorded, not run.
        Activity settings = start(SettingsActivity.class);
        settings.findViewById(rowId).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        // Checks the row targets the expected class, then builds that class from the very same
        // intent so any extras the row added reach it.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Returns the next recorded started intent, or null when the click started nothing; each call
     * consumes one recorded intent, so two clicks need two calls.
     */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** With no app to take the intent, startActivity throws as on a device. */
    private void noMarketApp() {
        // The setting stays on for the rest of the test, so every later click in the same test
        // takes the no-market path.
        shadowOf(app).checkActivities(true);
    }

    private static String lastToast() {
        // The toast carries a custom view, so its text is read from the `tvToastMessage` view
        // inside it rather than from the toast itself.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvToastMessage))
                .getText().toString();
    }

    private void assertMarket(String uri, Intent intent) {
        // Only action and data are checked; package, flags and extras of the market intent are
        // not.
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(uri, intent.getDataString());
    }

    @Test
    public void helpAndAboutOpenFromSettingsShowTheirTextAndClose() {
        // Each row holds, in order, the Settings row id, the screen's text view id and the string
        // resource it should show; `types` is indexed in parallel.
        int[][] screens = {{R.id.lyHelp, R.id.tvHelp, R.string.help_info}, {R.id.lyAboutUs, R.id.tvAboutUs, R.string.about_us_info}};
        Class<?>[] types = {HelpActivity.class, AboutUsActivity.class};
        for (int i = 0; i < 2; i++) {
            // The cast is unchecked because `types` is declared as `Class<?>[]` while
            // `openFromSettings` needs a `Class<T>`.
            @SuppressWarnings("unchecked")
            Activity screen = openFromSettings(screens[i][0], (Class<Activity>) types[i]);
            String shown = ((TextView) screen.findViewById(screens[i][1])).getText().toString();
            // The expected text is the HTML-rendered string resource, so markup is stripped; the
            // next line confirms bold tags are not shown literally.
            assertEquals(Html.fromHtml(app.getString(screens[i][2])).toString(), shown);
            assertFalse(shown.contains("<b>"));
            screen.findViewById(R.id.btnCancel).performClick();
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void shareSendsTheAppLinkThroughAChooser() {
        ShareFeedbackActivity screen = openFromSettings(R.id.lyShareFeedback, ShareFeedbackActivity.class);
        Intent chooser = click(screen, R.id.lyShare);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(app.getString(R.string.share_with_your_friends), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // Only the suffix is checked, so any market host prefix before the lite package's details
        // path passes.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.selrelio.ept.lite"));
    }

    @Test
    public void feedbackOpensTheAppsMarketPageOrSaysThereIsNoMarket() {
        ShareFeedbackActivity screen = start(ShareFeedbackActivity.class);
        // While activity checking is off the intent is merely recorded; after `noMarketApp` the
        // same button must record nothing and show `NO_MARKET`.
        assertMarket("market://details?id=com.selrelio.ept.lite", click(screen, R.id.lyFeedback));
        noMarketApp();
        assertNull(click(screen, R.id.lyFeedback));
        assertEquals(NO_MARKET, lastToast());
    }

    @Test
    public void facebookOpensThePublishersPage() {
        Intent intent = click(start(ShareFeedbackActivity.class), R.id.lyFacebook);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Only the scheme and host prefix of the publisher page are fixed; the path after it is
        // not checked.
        assertTrue(intent.getDataString().startsWith("https://www.facebook.com/"));
    }

    @Test
    public void sendUsStartsAMailToThePublisher() {
        Intent chooser = click(start(ShareFeedbackActivity.class), R.id.lySendus);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        // Exactly one recipient address must be set; its value is not checked.
        assertEquals(1, mail.getStringArrayExtra(Intent.EXTRA_EMAIL).length);
    }

    @Test
    public void shareFeedbackCancelCloses() {
        ShareFeedbackActivity screen = start(ShareFeedbackActivity.class);
        screen.findViewById(R.id.btnCancel).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void sideMenuOtherAppsRowOpensThePublishersAppsInTheMarket() {
        HelpActivity screen = start(HelpActivity.class);
        assertMarket("market://search?q=pub:Example Publisher", click(screen, R.id.menuItemOtherApps));
        // Opening other apps from the side menu also finishes the screen the menu belongs to.
        assertTrue(screen.isFinishing());

        noMarketApp();
        // A fresh help screen is started because the first one is already finishing.
        assertNull(click(start(HelpActivity.class), R.id.menuItemOtherApps));
        assertEquals(NO_MARKET, lastToast());
    }

    @Test
    public void otherAppsRowsOpenTheirMarketPagesAndCancelCloses() {
        OtherAppsActivity screen = start(OtherAppsActivity.class);
        // `rows` and `ids` are parallel arrays: clicking `rows[i]` must open the market page of
        // `ids[i]`.
        int[] rows = {R.id.lyMccFree, R.id.lyMccPro, R.id.lyBaFree, R.id.lyBaPro, R.id.lyCet,
                R.id.lyResimliHafiza, R.id.lyFutbolcuHafiza};
        String[] ids = {"com.example.mcc", "com.example.mcc.pro", "com.example.baby.album",
                "com.example.baby.album.pro", "com.example.child.expense.tracker",
                "com.selrelio.myimage.memory", "com.selrelio.footballer.memory"};
        for (int i = 0; i < rows.length; i++) {
            assertMarket("market://details?id=" + ids[i], click(screen, rows[i]));
        }
        // The Turkish-only row is hidden outside Turkey.
        assertEquals(View.GONE, screen.findViewById(R.id.lyCepIlacFree).getVisibility());
        // Both the row and its separator view are hidden in the default locale.
        assertEquals(View.GONE, screen.findViewById(R.id.vCepIlacFree).getVisibility());
        screen.findViewById(R.id.btnCancel).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    @Config(qualifiers = "tr-rTR")
    public void otherAppsShowsTheTurkishRowInTurkey() {
        // Under the `tr-rTR` qualifier the same row is visible and clickable.
        OtherAppsActivity screen = start(OtherAppsActivity.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lyCepIlacFree).getVisibility());
        assertMarket("market://details?id=biz.example.hazir", click(screen, R.id.lyCepIlacFree));
    }

    @Test
    public void otherAppsWithoutMarketShowTheMessage() {
        noMarketApp();
        OtherAppsActivity screen = start(OtherAppsActivity.class);
        // Two rows from opposite ends of the list stand for all of them; each failing click must
        // leave its own toast.
        for (int row : new int[] {R.id.lyMccFree, R.id.lyFutbolcuHafiza}) {
            assertNull(click(screen, row));
            assertEquals(NO_MARKET, lastToast());
        }
        // A failed market launch keeps the list open instead of closing it.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void proVersionOpensThePaidAppsMarketPageAndCloses() {
        ProVersionActivity screen = start(ProVersionActivity.class);
        // The pro text is compared after HTML rendering, as for help and about.
        assertEquals(Html.fromHtml(app.getString(R.string.pro_version_info)).toString(),
                ((TextView) screen.findViewById(R.id.tvProCalendar)).getText().toString());
        assertMarket("market://details?id=com.selrelio.ept.pro", click(screen, R.id.btnBuyPro));
        noMarketApp();
        // After `noMarketApp` the buy button records no intent, and the cancel button below still
        // closes the screen.
        assertNull(click(screen, R.id.btnBuyPro));
        assertEquals(NO_MARKET, lastToast());
        screen.findViewById(R.id.btnCancel).performClick();
        assertTrue(screen.isFinishing());
    }
}
