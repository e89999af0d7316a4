/*
 * Shows the pro version screen: the info text is rendered from an HTML string resource, and the
 * close and buy buttons are handed to listener classes that receive this activity.
 */
package com.selrelio.ept.lite;

import android.text.Html;
import android.widget.ImageButton;
import android.widget.TextView;

public class ProVersionActivity extends CommonActivity{

	private ImageButton cancelButton, buyProButton;

	private TextView proInfoText;

	@Override
	public final void setupViews() {
		super.setLayout(R.layout.pro_version, R.string.pro_version);
		cancelButton = (ImageButton)findViewById(R.id.btnCancel);
		buyProButton = (ImageButton)findViewById(R.id.btnBuyPro);
		
		proInfoText = (TextView)findViewById(R.id.tvProCalendar);
		// Html.fromHtml turns the resource's markup into styled text, so the string must use tags
		// that Html supports.
		proInfoText.setText(Html.fromHtml(this.getString(R.string.pro_version_info)));


		cancelButton.setOnClickListener(new ProVersionCloseClickListener(this));
		buyProButton.setOnClickListener(new ProVersionMarketClickListener(this));

	}


}
