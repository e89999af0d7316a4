/*
 * Decides at start-up whether a login screen is needed and builds it. setupViews loads all users;
 * with none it creates a default user, seeds its custom symptoms and moods from resource arrays
 * and goes straight to the calendar. Otherwise it stores the first user as current and sets the
 * layout. updateLoginView then either skips login for a passwordless user or shows a single-user
 * or multi-user form. Pressing back twice within DOUBLE_PRESS_INTERVAL milliseconds exits the app.
 */
package com.selrelio.ept.lite;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.internal.widget.IcsSpinner;
import com.selrelio.ept.lite.data.DatabaseHolder;
import com.selrelio.ept.lite.data.User;
import com.selrelio.ept.lite.model.ReminderMode;
import com.selrelio.ept.lite.utils.AppHelper;
import com.selrelio.ept.lite.utils.ClearableEditText;
import com.selrelio.ept.lite.utils.DateFormats;
import com.selrelio.ept.lite.utils.PrefsUtils;

import java.util.List;

public class LoginActivity extends CommonActivity{

	List users;
	TextView passwordLabel;
	ClearableEditText password1Edit;
	ClearableEditText password2Edit;
	IcsSpinner usersSpinner;
    private Toast toast;
	Button loginButton;
	Button forgetPasswordButton;
	int userCount;
	/**
	 * Milliseconds allowed between two back presses for them to count as an exit request.
	 */
	private static final int DOUBLE_PRESS_INTERVAL = 3000;
	/**
	 * Starting at 0 makes the first press always fall outside the interval, so it only shows the
	 * hint.
	 */
	private long lastBackPressTime = 0;
	private TextView userNameText;
	private LinearLayout multipleUserLayout;
	private LinearLayout singleUserLayout;

	// stores the chosen user and refreshes the login texts
	static void applySelectedUser(LoginActivity activity, User aUser) {
		// Uses the overload without the password, unlike updateLoginView, which also stores it.
		PrefsUtils.saveUser(activity.getApplicationContext(), aUser.id, aUser.name, aUser.prefName);
		SharedPreferences prefs = activity.getSharedPreferences(PrefsUtils.getPrefsName(activity.getApplicationContext()), Context.MODE_PRIVATE);
		DateFormats.initFormats(activity.getBaseContext(), prefs);
		activity.titleView.setText(R.string.app_name);
		activity.subtitleView.setText(R.string.login);
		((TextView) activity.findViewById(R.id.tvUsers2Dot)).setText(activity.getString(R.string.users2dot));
		((TextView) activity.findViewById(R.id.tvPassword2)).setText(activity.getString(R.string.password2dot));
		activity.loginButton.setText(R.string.login);
		activity.forgetPasswordButton.setText(R.string.password_forget);
	}

	private void updateLoginView() {
		Bundle extras = getIntent().getExtras();
		// An index into users, not a user id; it stays 0 when there are no extras.
		int clickedUserId = 0;
		if (extras != null) {
			// A missing "from_users" extra gives -1, which is reset to 0 below so the spinner and
			// the password check fall back to the first user.
			clickedUserId = extras.getInt("from_users", -1);
			if(clickedUserId != -1){
				// a user index was passed in
				User aUser = (User)users.get(clickedUserId);
				// if user does not have a password, show day view and exit
				if(!AppHelper.isNotBlank(aUser.password)){
					PrefsUtils.saveUser(getApplicationContext(), aUser.id, aUser.name, aUser.prefName, aUser.password);
					selectUser(aUser.id);
					startActivity(new Intent(getApplicationContext(), CalendarActivity.class));
        			// Returning after finish keeps the login form from being filled for a screen
        			// that is closing.
        			finish();
        			return;								
				}
			} else{
				clickedUserId = 0;
			}
			// Reached only when the passwordless branch above did not return; a "notuniqueid"
			// extra cancels the notification with that id.
			int uniqueId = extras.getInt("notuniqueid", -1);
			if (uniqueId != -1) {
				NotificationManager mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				mNotifyManager.cancel(uniqueId);
			}
	    }
		if(userCount == 1){
			// only one user: without a password go to the day view
	    	User aUser = (User)users.get(0);
			PrefsUtils.saveUser(getApplicationContext(), aUser.id, aUser.name, aUser.prefName, aUser.password);
	    	// Tests the password as read back from preferences after saving it, not aUser.password
	    	// directly; a blank value means no login is needed.
	    	if(!AppHelper.isNotBlank(PrefsUtils.getPassword(getApplicationContext()))){
	    		startActivity(new Intent(getApplicationContext(), CalendarActivity.class));
    			finish();
    			return;	    		
	    	}
			singleUserLayout.setVisibility(LinearLayout.VISIBLE);
			userNameText.setText(aUser.name);
		} else if(userCount > 1){
			String[] usersArray = new String[users.size()];
			// Names are added in list order, so spinner position i is users.get(i) and
			// clickedUserId serves as both.
			for(int i = 0; i < users.size(); i++){
				User aUser = (User)users.get(i);
				usersArray[i] = aUser.name;
			}
			DropDownAdapter dropDownAdapter = new DropDownAdapter(this, this, usersArray);
			usersSpinner.setAdapter(dropDownAdapter);
			usersSpinner.setSelection(clickedUserId);			
			multipleUserLayout.setVisibility(LinearLayout.VISIBLE);
	        User firstUser = (User)users.get(clickedUserId);
	        // Visibility follows the preselected user only; a blank password hides both the label
	        // and the field.
	        if(AppHelper.isNotBlank(firstUser.password)){	        	
	    		passwordLabel.setVisibility(TextView.VISIBLE);
	    		password2Edit.setVisibility(EditText.VISIBLE);
	        } else {
	    		passwordLabel.setVisibility(TextView.GONE);
	    		password2Edit.setVisibility(EditText.GONE);	        	
	        }
		}
		SharedPreferences prefs = getSharedPreferences(PrefsUtils.getPrefsName(getApplicationContext()), Context.MODE_PRIVATE);
		DateFormats.initFormats(getBaseContext(), prefs);
		subtitleView.setVisibility(TextView.VISIBLE);
		subtitleView.setText(getString(R.string.login));
	}
	
    @Override
    public final void setupViews() {
    	users = DatabaseHolder.getUserDb(getApplicationContext()).getAllUsers();
        userCount = users.size();
    	// No stored users means first run. The new user's id from insertUser is used both for the
    	// saved preferences and as the owner of the seeded symptoms and moods.
    	if(userCount == 0){    		
            // no users means first run, create a new record
	        User aUser = new User();
	        aUser.name = getString(R.string.defaultUser);
	        aUser.reminderMode = ReminderMode.DEFAULT.getCode();
	        aUser.prefName = AppHelper.generatePrefName();
	        int insertId = DatabaseHolder.getUserDb(getApplicationContext()).insertUser(aUser);
	        PrefsUtils.saveUser(getApplicationContext(), insertId, aUser.name, aUser.prefName);
	        DatabaseHolder.getCustomSymptomDb(getApplicationContext()).insertAll(getResources().getStringArray(R.array.symptoms_items), insertId);
	        DatabaseHolder.getCustomMoodDb(getApplicationContext()).insertAll(getResources().getStringArray(R.array.mood_faces), insertId);
        	startActivity(new Intent(getApplicationContext(), CalendarActivity.class));
			finish();
			return;    		
    	} else {
    		// The first user becomes current before any login choice; updateLoginView may save a
    		// different one later.
    		User aUser = (User)users.get(0);
    		PrefsUtils.saveUser(getApplicationContext(), aUser.id, aUser.name,  aUser.prefName);    		
    	}
    	SharedPreferences prefs = getSharedPreferences(PrefsUtils.getPrefsName(getApplicationContext()), Context.MODE_PRIVATE);
		DateFormats.initFormats(this, prefs);
    	selectUser(PrefsUtils.getCurrentUserId(getApplicationContext()));
    	// The layout must be set before the findViewById calls below, and updateLoginView needs
    	// those views.
    	setLayout(R.layout.login, R.string.app_name);

        userNameText = (TextView) findViewById(R.id.tvUserName);
        passwordLabel = (TextView) findViewById(R.id.tvPassword2);
        password1Edit = (ClearableEditText) findViewById(R.id.etPassword1);
        usersSpinner = (IcsSpinner) findViewById(R.id.sUsers);
        password2Edit = (ClearableEditText) findViewById(R.id.etPassword2);
        multipleUserLayout = (LinearLayout) findViewById(R.id.lyMultipleUser);
        singleUserLayout = (LinearLayout) findViewById(R.id.lySingleUser);
        loginButton = (Button) findViewById(R.id.btnLogin);
        forgetPasswordButton = (Button) findViewById(R.id.btnPasswordForget);

	    // If this finishes the activity, the listener and subtitle lines below still run before
	    // the activity closes.
	    updateLoginView();
	    
	    usersSpinner.setOnItemSelectedListener(new UserSelectedListener(this));
        loginButton.setOnClickListener(new LoginClickListener(this));
        forgetPasswordButton.setOnClickListener(new ForgetPasswordClickListener(this));
		subtitleView.setVisibility(TextView.VISIBLE);
		subtitleView.setText(getString(R.string.login));
    }
	    
    @Override
    public void onBackPressed() {
        // For example, presses 2000 ms apart exit, while presses 4000 ms apart only show the hint
        // again and restart the timing.
        if (System.currentTimeMillis() - lastBackPressTime < DOUBLE_PRESS_INTERVAL) {
            if (toast != null) {
                // Cancelling the hint first keeps it from staying on screen after exit.
                toast.cancel();
            }
            exitApp();
        } else {
            toast = showMessage(R.string.double_back_for_exit, true);
            lastBackPressTime = System.currentTimeMillis();
        }
    }

}
