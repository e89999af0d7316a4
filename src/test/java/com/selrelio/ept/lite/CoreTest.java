/*
 * Exercises start-up, login, user management, the new-user form, the settings rows and the theme
 * picker through Robolectric against fresh app databases. Users are inserted straight into the
 * user database and made current through PrefsUtils. Each screen's effects are then read back from
 * the database, the user's own preferences file, the started intents and the latest toast or
 * dialog. Mail goes through CapturingTransport, whose last message is reset before each test. The
 * splash hand-over and the mail send run off the main thread, so those tests sleep and idle the
 * looper until the outcome appears.
 */
package com.selrelio.ept.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.internal.widget.IcsSpinner;
import com.selrelio.ept.lite.data.CustomMood;
import com.selrelio.ept.lite.data.CustomSymptom;
import com.selrelio.ept.lite.data.DatabaseHolder;
import com.selrelio.ept.lite.data.DayRecord;
import com.selrelio.ept.lite.data.User;
import com.selrelio.ept.lite.model.ReminderMode;
import com.selrelio.ept.lite.utils.AppHelper;
import com.selrelio.ept.lite.utils.PrefsUtils;
import com.selrelio.ept.lite.utils.ThemeUtils;

import java.util.List;
import java.util.Locale;

import javax.mail.Message;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.mail.CapturingTransport;

/** The start, login, users, new user, settings and themes. */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    private Context ctx;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        DatabaseHolder.initAll(ctx);
        // lastMessage is static and would otherwise carry a message from an earlier test into the
        // mail assertions.
        CapturingTransport.lastMessage = null;
    }

    /**
     * Inserts a user with her own preferences file prefs_<name> and keeps the id that insertUser
     * returns, which later lookups and PrefsUtils calls need.
     */
    private User addUser(String name, int mode, String password) {
        User u = new User();
        u.name = name;
        u.reminderMode = mode;
        u.password = password;
        u.prefName = "prefs_" + name;
        u.id = DatabaseHolder.getUserDb(ctx).insertUser(u);
        return u;
    }

    /**
     * setup runs create, start and resume, so the screen has run its start logic, including any
     * redirect, before the test inspects it.
     */
    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(ctx, cls));
    }

    /**
     * Pops the next started intent, so two successive calls check two successive starts.
     */
    private static void assertStarted(Activity a, Class<?> cls) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull("nothing started, expected " + cls.getSimpleName(), next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
    }

    /**
     * Opens the file named in prefName, where screens store that user's own settings.
     */
    private SharedPreferences prefs(User u) {
        return ctx.getSharedPreferences(u.prefName, 0);
    }

    /** The app's resources in the language with that tag. */
    private Resources resources(String tag) {
        // Copies the current configuration and swaps only the locale, so the returned Resources
        // come from that language's values folder.
        Configuration c = new Configuration(ctx.getResources().getConfiguration());
        c.setLocale(new Locale(tag));
        return ctx.createConfigurationContext(c).getResources();
    }

    /** After a language switch: a Settings row, a calendar day name and a default mood name. */
    private void assertShownIn(SettingsActivity s, Resources r) {
        // Child 1 of the languages row is a layout whose first child is the row's label.
        TextView row = (TextView) ((LinearLayout) ((ViewGroup) s.findViewById(R.id.lyLanguages)).getChildAt(1)).getChildAt(0);
        assertEquals(r.getString(R.string.languages), row.getText().toString());
        // A fresh calendar is started so that its day names are loaded under the newly set locale.
        CalendarActivity calendar = start(CalendarActivity.class);
        assertEquals(r.getStringArray(R.array.short_day_names)[0], ((TextView) calendar.dayNamesRow.getChildAt(0)).getText().toString());
        assertEquals(r.getStringArray(R.array.mood_faces)[0], ((CustomMood) DatabaseHolder.getCustomMoodDb(ctx).findAll().get(0)).name);
    }

    /**
     * Toasts here carry a custom view, so the text is read from its tvToastMessage view.
     */
    private static String toastText() {
        Toast t = ShadowToast.getLatestToast();
        return ((TextView) t.getView().findViewById(R.id.tvToastMessage)).getText().toString();
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /**
     * Looks the field up from the window's decor view, the same way the dialog prompts are filled.
     */
    private static void type(Activity a, int id, String text) {
        type(a.getWindow().getDecorView(), id, text);
    }

    // ---- start and login ----

    @Test
    public void emptyDatabaseStartCreatesDefaultUserAndSecondStartSkipsLogin() throws Exception {
        // The splash hands over to login from another thread, so the loop sleeps and idles up to
        // 50 times, about five seconds, until a started intent appears.
        SplashActivity splash = start(SplashActivity.class);
        Intent next = null;
        for (int i = 0; next == null && i < 50; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // With no users in the database, login creates a default user with reminder mode DEFAULT,
        // makes her current, seeds her symptoms and moods, and goes straight to the calendar.
        LoginActivity login = start(LoginActivity.class, next);
        assertStarted(login, CalendarActivity.class);
        assertTrue(login.isFinishing());
        List<User> users = DatabaseHolder.getUserDb(ctx).getAllUsers();
        assertEquals(1, users.size());
        User u = (User) users.get(0);
        assertEquals(ctx.getString(R.string.defaultUser), u.name);
        assertEquals(ReminderMode.DEFAULT.getCode(), u.reminderMode);
        assertEquals(u.id, PrefsUtils.getCurrentUserId(ctx));
        assertEquals(u.prefName, PrefsUtils.getPrefsName(ctx));
        assertEquals(ctx.getResources().getStringArray(R.array.symptoms_items).length,
                DatabaseHolder.getCustomSymptomDb(ctx).countByUser(u.id));
        assertEquals(ctx.getResources().getStringArray(R.array.mood_faces).length,
                DatabaseHolder.getCustomMoodDb(ctx).countByUser(u.id));

        // A second login with that single user again skips the form and adds no user.
        LoginActivity again = start(LoginActivity.class);
        assertStarted(again, CalendarActivity.class);
        assertTrue(again.isFinishing());
        assertEquals(1, DatabaseHolder.getUserDb(ctx).getAllUsers().size());
    }

    @Test
    public void passwordUserNeedsTheRightPassword() {
        User u = addUser("Ada", ReminderMode.DEFAULT.getCode(), "secret");
        LoginActivity login = start(LoginActivity.class);
        // With one user who has a password, the single-user layout shows her name and asks only
        // for the password.
        assertEquals(View.VISIBLE, login.findViewById(R.id.lySingleUser).getVisibility());
        assertEquals("Ada", ((TextView) login.findViewById(R.id.tvUserName)).getText().toString());

        // A wrong password sets an error on the field, keeps the screen open and starts nothing.
        type(login, R.id.etPassword1, "wrong");
        login.findViewById(R.id.btnLogin).performClick();
        assertNotNull(login.password1Edit.getError());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());

        // The right password starts the calendar and stores the user's id and password as the
        // current ones.
        type(login, R.id.etPassword1, "secret");
        login.findViewById(R.id.btnLogin).performClick();
        assertStarted(login, CalendarActivity.class);
        assertTrue(login.isFinishing());
        assertEquals(u.id, PrefsUtils.getCurrentUserId(ctx));
        assertEquals("secret", PrefsUtils.getPassword(ctx));
    }

    @Test
    public void severalUsersShowTheSpinnerAndLogInThePickedUser() {
        addUser("Ada", ReminderMode.DEFAULT.getCode(), null);
        User bea = addUser("Bea", ReminderMode.LATER.getCode(), "pw");
        LoginActivity login = start(LoginActivity.class);
        // Two users switch the screen to the spinner layout, and the second password field stays
        // hidden while the selected user has no password.
        assertEquals(View.VISIBLE, login.findViewById(R.id.lyMultipleUser).getVisibility());
        IcsSpinner spinner = login.usersSpinner;
        assertEquals(2, spinner.getAdapter().getCount());
        assertEquals(View.GONE, login.password2Edit.getVisibility());

        spinner.setSelection(1);
        // The selection listener is called by hand so its handler runs now. Picking Bea, who has a
        // password, shows the password field and already makes her current.
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, 1, 1);
        assertEquals(View.VISIBLE, login.password2Edit.getVisibility());
        assertEquals(bea.id, PrefsUtils.getCurrentUserId(ctx));

        type(login, R.id.etPassword2, "pw");
        login.findViewById(R.id.btnLogin).performClick();
        assertStarted(login, CalendarActivity.class);
        assertEquals(bea.id, PrefsUtils.getCurrentUserId(ctx));
    }

    @Test
    public void forgotPasswordBySecurityQuestion() {
        User u = new User();
        u.name = "Ada";
        u.password = "secret";
        u.question = "Pet?";
        u.answer = "rex";
        u.prefName = "p_ada";
        DatabaseHolder.getUserDb(ctx).insertUser(u);
        LoginActivity login = start(LoginActivity.class);
        // With a security question set, forgot password opens a prompt that shows the question.
        login.findViewById(R.id.btnPasswordForget).performClick();
        AlertDialog d = dialog();
        assertEquals("Pet?", ((TextView) d.findViewById(R.id.tvMessage)).getText().toString());

        // A wrong answer keeps the prompt open with an error on the answer field.
        type(d.getWindow().getDecorView(), R.id.etPromptAnswer, "cat");
        d.findViewById(R.id.btnOk).performClick();
        assertNotNull(((EditText) d.findViewById(R.id.etPromptAnswer)).getError());
        assertTrue(d.isShowing());

        // Rex is accepted for the stored rex, so the answer check ignores case, and the toast
        // reveals the password.
        type(d.getWindow().getDecorView(), R.id.etPromptAnswer, "Rex");
        d.findViewById(R.id.btnOk).performClick();
        assertFalse(d.isShowing());
        assertTrue(toastText().contains("secret"));
    }

    @Test
    public void forgotPasswordByMailSendsItAndKeepsTheDailyLimit() throws Exception {
        User u = new User();
        u.name = "Ada";
        u.password = "secret";
        u.email = "ada@example.org";
        u.prefName = "p_ada";
        // An old send date with count 3 means today's count starts over, so the send is allowed
        // and the stored count becomes 1 with today's date.
        u.lastEmailSendDate = "20000101";
        u.emailSendCount = 3;
        u.id = DatabaseHolder.getUserDb(ctx).insertUser(u);
        LoginActivity login = start(LoginActivity.class);
        // Clears earlier toasts so mailOutcome waits for the one posted by the mail thread.
        ShadowToast.reset();
        login.findViewById(R.id.btnPasswordForget).performClick();
        assertEquals(ctx.getString(R.string.password_mail_sent), mailOutcome());
        Message m = CapturingTransport.lastMessage;
        assertNotNull(m);
        assertEquals("ada@example.org", m.getRecipients(Message.RecipientType.TO)[0].toString());
        assertTrue(m.getContent().toString().contains("secret"));
        User stored = DatabaseHolder.getUserDb(ctx).getUser(u.id);
        assertEquals(1, stored.emailSendCount);
        assertEquals(String.valueOf(AppHelper.dateToInt(System.currentTimeMillis())), stored.lastEmailSendDate);

        // Count 3 with today's date hits the daily limit: the limit toast shows, no message is
        // captured even after a short wait, and the count stays 3.
        stored.emailSendCount = 3;
        DatabaseHolder.getUserDb(ctx).updateUser(stored);
        CapturingTransport.lastMessage = null;
        login = start(LoginActivity.class);
        login.findViewById(R.id.btnPasswordForget).performClick();
        assertEquals(ctx.getString(R.string.password_mail_limit), toastText());
        Thread.sleep(300);
        assertNull(CapturingTransport.lastMessage);
        assertEquals(3, DatabaseHolder.getUserDb(ctx).getUser(u.id).emailSendCount);
    }

    /** Waits for the mail thread to tell its outcome on the main thread. */
    private static String mailOutcome() throws InterruptedException {
        // Polls up to 100 times at 50 ms, about five seconds, idling the looper so the toast
        // posted from the mail thread can run.
        for (int i = 0; ShadowToast.getLatestToast() == null && i < 100; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return toastText();
    }

    @Test
    public void forgotPasswordByMailTellsWhenTheMailFails() throws Exception {
        User u = addUser("Ada", ReminderMode.DEFAULT.getCode(), "secret");
        // The address with a double at sign makes the send fail, so the failure toast shows and no
        // message is captured.
        u.email = "ada@@example.org";
        DatabaseHolder.getUserDb(ctx).updateUser(u);
        LoginActivity login = start(LoginActivity.class);
        ShadowToast.reset();
        login.findViewById(R.id.btnPasswordForget).performClick();
        assertEquals(ctx.getString(R.string.password_mail_failed), mailOutcome());
        assertNull(CapturingTransport.lastMessage);
    }

    // ---- users ----

    @Test
    public void usersDialogChecksTheCurrentUserAndPickingAnotherOpensLogin() {
        User ada = addUser("Ada", ReminderMode.DEFAULT.getCode(), null);
        User bea = addUser("Bea", ReminderMode.LATER.getCode(), null);
        // Ada is current; the users list is opened from the menu of the themes screen.
        PrefsUtils.saveUser(ctx, ada.id, ada.name, ada.prefName);
        ThemesActivity screen = start(ThemesActivity.class);
        screen.menuItemUsers.performClick();
        ListView list = (ListView) dialog().findViewById(R.id.lvOptions);
        // The order in screen.users is read rather than assumed, so Bea's list position is worked
        // out from it.
        int beaPos = ((User) screen.users.get(0)).id == bea.id ? 0 : 1;
        assertFalse(((CheckedTextView) list.getAdapter().getView(beaPos, null, list)).isChecked());
        assertTrue(((CheckedTextView) list.getAdapter().getView(1 - beaPos, null, list)).isChecked());

        // Picking a user other than the current one starts login, which logs Bea in directly
        // because she has no password.
        list.performItemClick(null, beaPos, beaPos);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = start(LoginActivity.class, next);
        assertStarted(login, CalendarActivity.class);
        assertEquals(bea.id, PrefsUtils.getCurrentUserId(ctx));
    }

    private void removeUserAt(UsersActivity activity, int position) {
        ListView list = (ListView) activity.findViewById(R.id.lvUsers);
        // Long-presses the row to open its options and picks option 0, the remove entry.
        list.getOnItemLongClickListener().onItemLongClick(list, new View(activity), position, position);
        ((ListView) dialog().findViewById(R.id.lvOptions)).performItemClick(new View(activity), 0, 0);
    }

    @Test
    public void usersScreenAddsAndRemovesByTheRules() {
        User ada = addUser("Ada", ReminderMode.DEFAULT.getCode(), null);
        User bea = addUser("Bea", ReminderMode.LATER.getCode(), "pw");
        User cem = addUser("Cem", ReminderMode.LATER.getCode(), null);
        // Cem is current. Bea gets a theme pref and one calendar day, so the delete can be shown
        // to clear both.
        PrefsUtils.saveUser(ctx, cem.id, cem.name, cem.prefName);
        prefs(bea).edit().putInt("thema_option", 3).commit();
        DayRecord day = new DayRecord();
        day.date = 20260310;
        day.userId = bea.id;
        day.love = 1;
        DatabaseHolder.getCalendarDb(ctx).insertDay(day);
        UsersActivity users = start(UsersActivity.class);
        assertEquals(3, ((ListView) users.findViewById(R.id.lvUsers)).getAdapter().getCount());

        users.findViewById(R.id.btnNewUser).performClick();
        // New user opens with request code 15, and the saved form's result intent is fed back so
        // the list reloads with Dora.
        ShadowActivity.IntentForResult add = shadowOf(users).getNextStartedActivityForResult();
        assertEquals(15, add.requestCode);
        assertStarted(users, NewUserActivity.class);
        NewUserActivity dora = start(NewUserActivity.class, add.intent);
        type(dora, R.id.etUsername, "Dora");
        dora.findViewById(R.id.btnSave).performClick();
        shadowOf(users).receiveResult(add.intent, Activity.RESULT_OK, shadowOf(dora).getResultIntent());
        ListView lv = (ListView) users.findViewById(R.id.lvUsers);
        assertEquals(4, lv.getAdapter().getCount());
        assertEquals("Dora", ((UserItem) lv.getAdapter().getItem(3)).name);

        // The user at position 0 cannot be deleted: a toast says so and the user count stays four.
        removeUserAt(users, 0);
        assertEquals(ctx.getString(R.string.default_user_cannot_delete), toastText());
        assertEquals(4, DatabaseHolder.getUserDb(ctx).getAllUsers().size());

        // Deleting Bea needs the confirmation and then her password. A wrong answer leaves her
        // stored; the right one removes her row, her prefs and her calendar days, and the screen
        // stays open.
        removeUserAt(users, 1);
        dialog().findViewById(R.id.btnYes).performClick();
        AlertDialog prompt = dialog();
        type(prompt.getWindow().getDecorView(), R.id.etPromptAnswer, "no");
        prompt.findViewById(R.id.btnOk).performClick();
        assertNotNull(((EditText) prompt.findViewById(R.id.etPromptAnswer)).getError());
        assertNotNull(DatabaseHolder.getUserDb(ctx).getUser(bea.id));
        type(prompt.getWindow().getDecorView(), R.id.etPromptAnswer, "pw");
        prompt.findViewById(R.id.btnOk).performClick();
        assertNull(DatabaseHolder.getUserDb(ctx).getUser(bea.id));
        assertFalse(prefs(bea).contains("thema_option"));
        assertEquals(0, android.database.DatabaseUtils.queryNumEntries(DatabaseHolder.getCalendarDb(ctx).getReadableDatabase(),
                "TBL_EPT_CALENDAR_DAY", "user_id=?", new String[] {String.valueOf(bea.id)}));
        assertEquals(3, ((ListView) users.findViewById(R.id.lvUsers)).getAdapter().getCount());
        assertNull(shadowOf(users).getNextStartedActivity());

        // With Bea gone, Cem is at position 1. Having no password, he is deleted on Yes alone, and
        // because he was current the screen starts login.
        removeUserAt(users, 1);
        dialog().findViewById(R.id.btnYes).performClick();
        assertNull(DatabaseHolder.getUserDb(ctx).getUser(cem.id));
        assertStarted(users, LoginActivity.class);

        users.findViewById(R.id.btnCancel).performClick();
        assertTrue(users.isFinishing());
    }

    @Test
    public void newUserValidatesAndSaves() {
        NewUserActivity closed = start(NewUserActivity.class);
        // Cancel finishes the form with RESULT_CANCELED.
        closed.findViewById(R.id.btnCancel).performClick();
        assertTrue(closed.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(closed).getResultCode());
        NewUserActivity a = start(NewUserActivity.class);
        View save = a.findViewById(R.id.btnSave);
        // Checks run in order: an empty name, then passwords that differ, then a password with no
        // security question. Choosing the email option shows the email field, which then needs a
        // valid address.
        save.performClick();
        assertNotNull(a.usernameInput.getError());
        type(a, R.id.etUsername, "Dana");
        type(a, R.id.etPassword, "pw");
        type(a, R.id.etPasswordRe, "px");
        save.performClick();
        assertNotNull(a.passwordInput.getError());
        type(a, R.id.etPasswordRe, "pw");
        save.performClick();
        assertNotNull(a.questionInput.getError());
        ((RadioButton) a.findViewById(R.id.rbEmailPro)).setChecked(true);
        assertEquals(View.VISIBLE, a.emailLayout.getVisibility());
        type(a, R.id.etEmailPro, "not-an-address");
        save.performClick();
        assertNotNull(a.emailInput.getError());
        assertFalse(a.isFinishing());
        type(a, R.id.etEmailPro, "dana@example.org");
        // A valid form saves the user with reminder mode LATER, seeds her symptoms and moods, and
        // returns the name in the extra username.
        save.performClick();
        assertTrue(a.isFinishing());
        assertEquals("Dana", shadowOf(a).getResultIntent().getStringExtra("username"));
        User dana = (User) DatabaseHolder.getUserDb(ctx).getAllUsers().get(0);
        assertEquals("Dana", dana.name);
        assertEquals("pw", dana.password);
        assertEquals("dana@example.org", dana.email);
        assertEquals(ReminderMode.LATER.getCode(), dana.reminderMode);
        assertTrue(DatabaseHolder.getCustomSymptomDb(ctx).countByUser(dana.id) > 0);
        assertTrue(DatabaseHolder.getCustomMoodDb(ctx).countByUser(dana.id) > 0);

        // Dana is made current with her password so that Settings opens the editor in update mode.
        PrefsUtils.saveUser(ctx, dana.id, dana.name, dana.prefName, dana.password);
        SettingsActivity settings = start(SettingsActivity.class);
        settings.findViewById(R.id.lyUserPassword).performClick();
        Intent edit = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertTrue(edit.getBooleanExtra("update", false));
        NewUserActivity u = start(NewUserActivity.class, edit);
        assertEquals("Dana", u.usernameInput.getText().toString());
        type(u, R.id.etUsername, "Dani");
        // With both password fields emptied, the rename is written to the database and to the
        // current-user prefs. Settings then describes the user as the name joined to the passive
        // label.
        type(u, R.id.etPassword, "");
        type(u, R.id.etPasswordRe, "");
        u.findViewById(R.id.btnSave).performClick();
        assertEquals("Dani", DatabaseHolder.getUserDb(ctx).getUser(dana.id).name);
        assertEquals("Dani", PrefsUtils.getUsername(ctx));
        shadowOf(settings).receiveResult(edit, Activity.RESULT_OK, shadowOf(u).getResultIntent());
        assertEquals("Dani & " + ctx.getString(R.string.passive),
                ((TextView) settings.findViewById(R.id.tvUserPasswordDesc)).getText().toString());
    }

    // ---- settings and themes ----

    @Test
    public void everySettingsRowOpensItsScreen() {
        User ada = addUser("Ada", ReminderMode.DEFAULT.getCode(), null);
        PrefsUtils.saveUser(ctx, ada.id, ada.name, ada.prefName);
        SettingsActivity s = start(SettingsActivity.class);
        // Each plain row starts its own screen; each spinner row below opens its spinner's popup
        // instead.
        Object[][] rows = {
                {R.id.lyThemes, ThemesActivity.class}, {R.id.lyPregnancyPeriod, PregnancyPeriodActivity.class},
                {R.id.lyUserPassword, NewUserActivity.class}, {R.id.lyUsers, UsersActivity.class},
                {R.id.lyBackup, BackupActivity.class}, {R.id.lySymptoms, CustomSymptomsActivity.class},
                {R.id.lyMoods, CustomMoodActivity.class}, {R.id.lyMeasure, UnitsOfMeasureActivity.class},
                {R.id.lyDoctor, GoingToDoctorActivity.class}, {R.id.lyNotificationSound, NotificationSoundActivity.class},
                {R.id.lyShareFeedback, ShareFeedbackActivity.class}, {R.id.lyHelp, HelpActivity.class},
                {R.id.lyAboutUs, AboutUsActivity.class}};
        for (Object[] row : rows) {
            s.findViewById((Integer) row[0]).performClick();
            assertStarted(s, (Class<?>) row[1]);
        }
        Object[][] spinnerRows = {{R.id.lyLanguages, s.languageSpinner}, {R.id.lyWeekStart, s.weekStartSpinner},
                {R.id.lyCalendarFormat, s.dateFormatSpinner}};
        for (Object[] row : spinnerRows) {
            assertFalse(popupShowing((Spinner) row[1]));
            s.findViewById((Integer) row[0]).performClick();
            assertTrue(popupShowing((Spinner) row[1]));
        }
    }

    private static boolean popupShowing(Spinner spinner) {
        // The popup state is read through the Spinner's private mPopup field and its isShowing
        // method, by reflection.
        Object popup = ReflectionHelpers.getField(spinner, "mPopup");
        return (Boolean) ReflectionHelpers.callInstanceMethod(popup, "isShowing");
    }

    @Test
    public void settingsBackReturnsToTheCalendar() {
        User ada = addUser("Ada", ReminderMode.DEFAULT.getCode(), null);
        PrefsUtils.saveUser(ctx, ada.id, ada.name, ada.prefName);
        SettingsActivity s = start(SettingsActivity.class);
        // Back finishes Settings and brings the calendar to the front with
        // FLAG_ACTIVITY_REORDER_TO_FRONT rather than building a new one.
        s.onBackPressed();
        assertTrue(s.isFinishing());
        Intent next = shadowOf(s).getNextStartedActivity();
        assertEquals(CalendarActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, next.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    }

    private static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        // The listener is called directly after setSelection so its handler runs at once, as after
        // a user pick.
        AdapterView.OnItemSelectedListener l = spinner.getOnItemSelectedListener();
        l.onItemSelected(spinner, null, position, position);
    }

    @Test
    public void weekStartAndDateFormatSpinnersStoreTheirPrefs() {
        User ada = addUser("Ada", ReminderMode.DEFAULT.getCode(), null);
        PrefsUtils.saveUser(ctx, ada.id, ada.name, ada.prefName);
        SettingsActivity s = start(SettingsActivity.class);
        // Picking position 1 sets no changed flag. Position 0 stores week_starting_date 1, sets
        // week_starting_date_changed and shows Sunday as the description.
        select(s.weekStartSpinner, 1);
        assertFalse(prefs(ada).contains("week_starting_date_changed"));
        select(s.weekStartSpinner, 0);
        assertEquals(1, prefs(ada).getInt("week_starting_date", -1));
        assertTrue(prefs(ada).getBoolean("week_starting_date_changed", false));
        assertEquals(ctx.getString(R.string.sunday), s.weekStartDesc.getText().toString());

        // Format 8 is yyyy-MM-dd: it is stored, used for the description and returned by
        // DateFormats for the rest of the app.
        select(s.dateFormatSpinner, 8);
        assertEquals(8, prefs(ada).getInt("calendar_dateformat", -1));
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        assertEquals(today, s.calendarFormatDesc.getText().toString());
        assertEquals(today, com.selrelio.ept.lite.utils.DateFormats.getDateFormat().format(new java.util.Date()));
    }

    @Test
    public void languageSpinnerSwitchesStoresAndIsAppliedAtTheNextStart() {
        User ada = addUser("Ada", ReminderMode.DEFAULT.getCode(), null);
        PrefsUtils.saveUser(ctx, ada.id, ada.name, ada.prefName);
        // Symptoms and moods are seeded in English, and the first symptom is renamed to see what a
        // language switch does to it.
        String[] names = ctx.getResources().getStringArray(R.array.symptoms_items);
        DatabaseHolder.getCustomSymptomDb(ctx).insertAll(names, ada.id);
        DatabaseHolder.getCustomMoodDb(ctx).insertAll(ctx.getResources().getStringArray(R.array.mood_faces), ada.id);
        CustomSymptom renamed = (CustomSymptom) DatabaseHolder.getCustomSymptomDb(ctx).findAll().get(0);
        renamed.name = "Mine";
        DatabaseHolder.getCustomSymptomDb(ctx).update(renamed);
        SettingsActivity s = start(SettingsActivity.class);
        TextView languageDesc = (TextView) s.findViewById(R.id.tvLanguageDesc);
        String[] languages = ctx.getResources().getStringArray(R.array.languages);
        // Position 1 flags nothing and only shows its name. Position 0 switches to Turkish, stores
        // 0, sets language_changed and gives the first symptom its Turkish default name.
        select(s.languageSpinner, 1);
        assertFalse(prefs(ada).contains("language_changed"));
        assertEquals(languages[1], languageDesc.getText().toString());

        select(s.languageSpinner, 0);
        assertEquals("tr", s.getResources().getConfiguration().locale.getLanguage());
        assertEquals(languages[0], languageDesc.getText().toString());
        assertEquals(0, prefs(ada).getInt("language", -1));
        assertTrue(prefs(ada).getBoolean("language_changed", false));
        Resources turkish = resources("tr");
        assertEquals(turkish.getStringArray(R.array.symptoms_items)[0], ((CustomSymptom) DatabaseHolder.getCustomSymptomDb(ctx).findAll().get(0)).name);
        // The two languages must differ for the label comparison in assertShownIn to prove the
        // switch.
        assertNotEquals(resources("en").getString(R.string.languages), turkish.getString(R.string.languages));
        assertShownIn(s, turkish);

        // The JVM reports Indonesian as "id"; the framework matches it to values-in.
        select(s.languageSpinner, 2);
        assertNotEquals(resources("en").getString(R.string.settings), s.titleView.getText().toString());
        assertEquals(resources("in").getString(R.string.settings), s.titleView.getText().toString());

        // Back in English, the default names return, including for the renamed first symptom.
        select(s.languageSpinner, 1);
        assertEquals("en", s.getResources().getConfiguration().locale.getLanguage());
        assertShownIn(s, resources("en"));
        assertEquals(names[0], ((CustomSymptom) DatabaseHolder.getCustomSymptomDb(ctx).findAll().get(0)).name);
        // Stores Turkish directly; the next login applies it to the application's resources.
        prefs(ada).edit().putInt("language", 0).commit();
        LoginActivity login = start(LoginActivity.class);
        assertEquals("tr", login.getApplicationContext().getResources().getConfiguration().locale.getLanguage());
    }

    @Test
    public void themesStoreTheOptionAndAreLoadedAtTheNextStart() {
        User ada = addUser("Ada", ReminderMode.DEFAULT.getCode(), null);
        PrefsUtils.saveUser(ctx, ada.id, ada.name, ada.prefName);
        // Theme 1 is current, so tapping pink stores nothing and keeps the screen open.
        ThemeUtils.setThemeOption(1);
        ThemesActivity t = start(ThemesActivity.class);
        t.findViewById(R.id.ivTemaPink).performClick();
        assertFalse(t.isFinishing());
        assertFalse(prefs(ada).contains("thema_option"));

        // Green stores option 2 in the user's prefs, sets it in ThemeUtils and restarts the
        // calendar.
        t.findViewById(R.id.ivTemaGreen).performClick();
        assertEquals(2, prefs(ada).getInt("thema_option", -1));
        assertEquals(2, ThemeUtils.getThemeOption());
        assertStarted(t, CalendarActivity.class);
        assertTrue(t.isFinishing());

        ThemesActivity cancel = start(ThemesActivity.class);
        cancel.findViewById(R.id.btnCancel).performClick();
        assertTrue(cancel.isFinishing());

        // Resetting the static option shows that login reads thema_option back from the current
        // user's prefs.
        ThemeUtils.setThemeOption(1);
        start(LoginActivity.class);
        assertEquals(2, ThemeUtils.getThemeOption());
    }
}
