/*
 * Shows a static about screen: setupViews sets the layout and title through the base class,
 * renders the about string resource as HTML into a text view, and hands the cancel button a
 * listener built with this activity.
 */
package com.selrelio.ept.lite;

import android.text.Html;
import android.widget.ImageButton;
import android.widget.TextView;

public class AboutUsActivity extends CommonActivity {

    private ImageButton cancelButton;
    private TextView aboutText;

    @Override
    public final void setupViews() {
        super.setLayout(R.layout.about_us, R.string.about_us);
        
        cancelButton = (ImageButton) findViewById(R.id.btnCancel);
        aboutText = (TextView) findViewById(R.id.tvAboutUs);
        
        aboutText.setText(Html.fromHtml(getString(R.string.about_us_info)));
        
        cancelButton.setOnClickListener(new FinishClickListener(this));
        
    }

}
