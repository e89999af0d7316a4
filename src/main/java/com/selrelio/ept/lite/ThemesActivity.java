/*
 * Shows the theme picker: each of the seven colour swatches gets its own click listener, and the
 * cancel button gets its own, with every listener given this activity. progressDialog is
 * package-visible, so other classes in the package can assign it. When it has been assigned,
 * onDestroy cancels it so the dialog does not stay attached to a destroyed activity.
 */
package com.selrelio.ept.lite;

import android.app.ProgressDialog;
import android.widget.ImageButton;
import android.widget.ImageView;

public class ThemesActivity extends CommonActivity {

    private ImageButton cancelButton;

    private ImageView tBlue;

    private ImageView tPink;

    private ImageView tGreen;

    private ImageView tMor;

    private ImageView tBordo;

    private ImageView tBrown;

    private ImageView tDarkBrown;
    ProgressDialog progressDialog;

    @Override
    public final void setupViews() {

        super.setLayout(R.layout.themes_ly, R.string.themes);

        cancelButton = (ImageButton) findViewById(R.id.btnCancel);

        tBlue = (ImageView) findViewById(R.id.ivTemaBlue);
        tPink = (ImageView) findViewById(R.id.ivTemaPink);
        tGreen = (ImageView) findViewById(R.id.ivTemaGreen);
        tMor = (ImageView) findViewById(R.id.ivTemaMor);
        tBordo = (ImageView) findViewById(R.id.ivTemaBordo);
        tBrown = (ImageView) findViewById(R.id.ivTemaBrown);
        tDarkBrown = (ImageView) findViewById(R.id.ivTemaDarkBrown);

        cancelButton.setOnClickListener(new ThemesCancelClickListener(this));
        tBlue.setOnClickListener(new BlueThemeClickListener(this));
        tPink.setOnClickListener(new PinkThemeClickListener(this));
        tGreen.setOnClickListener(new GreenThemeClickListener(this));
        tMor.setOnClickListener(new PurpleThemeClickListener(this));
        tBordo.setOnClickListener(new BurgundyThemeClickListener(this));
        tBrown.setOnClickListener(new BrownThemeClickListener(this));
        tDarkBrown.setOnClickListener(new DarkBrownThemeClickListener(this));
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy runs first; the null check covers the case where no dialog was ever
        // assigned.
        super.onDestroy();

        if (progressDialog != null)
            progressDialog.cancel();
    }
}
