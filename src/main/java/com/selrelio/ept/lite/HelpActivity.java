/*
 * Shows the help text as formatted HTML and closes the screen through a FinishClickListener on the
 * cancel button.
 */
package com.selrelio.ept.lite;

import android.text.Html;
import android.widget.ImageButton;
import android.widget.TextView;

public class HelpActivity extends CommonActivity {

    private ImageButton closeButton;
    private TextView helpText;

    @Override
    public final void setupViews() {
        super.setLayout(R.layout.help, R.string.help);
        
        closeButton = (ImageButton) findViewById(R.id.btnCancel);
        helpText = (TextView)findViewById(R.id.tvHelp);
        // Html.fromHtml turns the markup inside the help_info string into styled text before it is
        // shown.
        helpText.setText(Html.fromHtml(getString(R.string.help_info)));

        closeButton.setOnClickListener(new FinishClickListener(this));
    }

}
