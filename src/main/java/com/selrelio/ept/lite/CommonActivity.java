/*
 * Shared base activity for the app's screens. onCreate calls setupViews, which subclasses
 * override. A screen that calls setLayout gets common_frame with its own layout placed in
 * flContent, after which initCommon binds the title bar and side menu entries to their listeners.
 * selectUser loads a user's stored theme option and language, and applyLanguage changes the locale
 * of both the application's and this activity's resources. Toasts go through AppHelper.
 */
package com.selrelio.ept.lite;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selrelio.ept.lite.data.DatabaseHolder;
import com.selrelio.ept.lite.data.User;
import com.selrelio.ept.lite.model.Language;
import com.selrelio.ept.lite.utils.AppHelper;
import com.selrelio.ept.lite.utils.ThemeUtils;

import java.util.List;
import java.util.Locale;

/**
 * Base of the app's screens: onCreate runs the screen's setupViews, and setLayout puts the screen's
 * layout under the app's own title bar, beside the side menu.
 */
public class CommonActivity extends Activity {

    TextView titleView;

    TextView subtitleView;

    TextView unitLabel;

    List<User> users;

    SideMenu sideMenu;

    LinearLayout menuItemCalendar, menuItemWeight, menuItemWaist, menuItemUsers, menuItemOtherApps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupViews runs after super.onCreate, so an override can call setLayout and look up
        // views; it is not given savedInstanceState.
        setupViews();
    }

    /**
     * The screen's own setup, run by onCreate.
     */
    public void setupViews() {
    }

    /**
     * Shows the layout inside the common frame and sets the title bar's text.
     */
    public void setLayout(int layoutResId, int titleResId) {
        setContentView(R.layout.common_frame);
        LayoutInflater.from(this).inflate(layoutResId, (ViewGroup) findViewById(R.id.flContent), true);
        initCommon();
        // titleView is assigned only in initCommon, so the title must be set after that call.
        titleView.setText(titleResId);
    }

    /**
     * Wires the title bar and the side menu of the common frame.
     */
    public void initCommon() {
        titleView = (TextView) findViewById(R.id.tvCommonTitle);
        subtitleView = (TextView) findViewById(R.id.tvCommonSubtitle);
        unitLabel = (TextView) findViewById(R.id.tvUnit);
        sideMenu = new SideMenu(findViewById(R.id.lySideMenu));
        menuItemCalendar = (LinearLayout) findViewById(R.id.menuItemCalendar);
        menuItemWeight = (LinearLayout) findViewById(R.id.menuItemWeight);
        menuItemWaist = (LinearLayout) findViewById(R.id.menuItemWaist);
        menuItemUsers = (LinearLayout) findViewById(R.id.menuItemUsers);
        menuItemOtherApps = (LinearLayout) findViewById(R.id.menuItemOtherApps);
        findViewById(R.id.btnMenu).setOnClickListener(new CommonActionClickListener(this));
        findViewById(R.id.btnSettings).setOnClickListener(new SettingsNavigationListener(this, this));
        menuItemCalendar.setOnClickListener(new CalendarNavigationListener(this, this));
        menuItemWeight.setOnClickListener(new WeightStatisticsNavigationListener(this, this));
        menuItemWaist.setOnClickListener(new WaistStatisticsNavigationListener(this, this));
        menuItemUsers.setOnClickListener(new UsersDialogOpenListener(this));
        menuItemOtherApps.setOnClickListener(new MarketLinkClickListener(this, this));
    }

    /**
     * Applies the user's stored theme option and language, for this and the following screens.
     */
    public void selectUser(int userId) {
        // The user's prefName chooses the preferences file, so the theme and language are kept per
        // user.
        User user = DatabaseHolder.getUserDb(getApplicationContext()).getUser(userId);
        SharedPreferences prefs = getSharedPreferences(user.prefName, MODE_PRIVATE);
        // Option 1 is the default when the user never saved a theme.
        ThemeUtils.setThemeOption(prefs.getInt("thema_option", 1));
        int language = prefs.getInt("language", -1);
        // -1 means no language was saved, and the current locale stays in place.
        if (language != -1) {
            applyLanguage(Language.fromCode(language));
        }
    }

    /**
     * Switches the app's locale to the language.
     */
    void applyLanguage(Language language) {
        Locale locale = new Locale(language.getTag(), language.getCountry());
        Locale.setDefault(locale);
        // The change is made on a copy of the current configuration, so the resources' own object
        // is not altered before updateConfiguration.
        Configuration config = new Configuration(getResources().getConfiguration());
        config.locale = locale;
        // Both the application's and the activity's resources are updated, so strings loaded
        // through either context follow the new locale. Locale.setDefault also changes default
        // date and number formatting.
        getApplicationContext().getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    public void exitApp() {
        // Only this activity finishes; any others in the task stay.
        finish();
    }

    public Toast showMessage(int resId, boolean longDuration) {
        return showMessage(getString(resId), longDuration);
    }

    public Toast showMessage(String text, boolean longDuration) {
        // The Toast is returned so the caller can keep or cancel it.
        return AppHelper.showToast(this, text, longDuration);
    }
}
