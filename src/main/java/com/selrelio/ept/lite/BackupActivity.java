/*
 * Backup settings screen: the auto-backup checkbox starts from the "auto_backup" preference, which
 * is false when absent. The cancel, backup-to-SD and restore buttons and the checkbox's changes
 * are each handed to a listener built with this activity.
 */
package com.selrelio.ept.lite;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;

import com.selrelio.ept.lite.utils.PrefsUtils;

public class BackupActivity extends CommonActivity {

    private ImageButton cancelButton;
    private Button backupButton, restoreButton;
    private CheckBox autoBackupCheckBox;

    @Override
    public final void setupViews() {
        super.setLayout(R.layout.backup, R.string.backup);
        autoBackupCheckBox = (CheckBox) findViewById(R.id.cbAutoBackup);
        cancelButton = (ImageButton) findViewById(R.id.btnCancel);
        backupButton = (Button) findViewById(R.id.btnBackupToSD);
        restoreButton = (Button) findViewById(R.id.btnRestoreFromSD);

        SharedPreferences sharedPrefs = getSharedPreferences(PrefsUtils.getPrefsName(getApplicationContext()), Context.MODE_PRIVATE);

        // The checkbox is set before its change listener is attached, so this initial state does
        // not trigger AutoBackupCheckListener.
        if (sharedPrefs.getBoolean("auto_backup", false)) {
            autoBackupCheckBox.setChecked(true);
        } else {
            autoBackupCheckBox.setChecked(false);
        }

        cancelButton.setOnClickListener(new BackupCloseClickListener(this));
        // The backup and restore listeners receive this activity as both of their constructor
        // arguments.
        backupButton.setOnClickListener(new BackupPermissionClickListener(this, this));
        restoreButton.setOnClickListener(new BackupLoginClickListener(this, this));
        autoBackupCheckBox.setOnCheckedChangeListener(new AutoBackupCheckListener(this));
    }

}
