/*
 * Shows a list of other apps as tappable rows, with a close button and an ad banner. Each row is
 * bound to its own click listener, and every listener receives this activity. One row and its
 * companion view are hidden unless the device locale's country matches the country of
 * Language.TURKISH.
 */
package com.selrelio.ept.lite;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.selrelio.ept.lite.model.Language;
import com.selrelio.ept.lite.utils.AppHelper;

public class OtherAppsActivity extends CommonActivity{

	private ImageButton cancelButton;
	/**
	 * One row layout per listed app; each is looked up in setupViews and given a listener.
	 */
	private RelativeLayout mccFreeLayout, mccProLayout, baFreeLayout, baProLayout, cepIlacFreeLayout, cetLayout, resimliHafizaLayout, futbolcuHafizaLayout;
	
	@Override
	public final void setupViews() {
		super.setLayout(R.layout.other_apps, R.string.other_apps);
		cancelButton = (ImageButton)findViewById(R.id.btnCancel);
		mccFreeLayout = (RelativeLayout)findViewById(R.id.lyMccFree);
		mccProLayout = (RelativeLayout)findViewById(R.id.lyMccPro);
		baFreeLayout = (RelativeLayout)findViewById(R.id.lyBaFree);
		baProLayout = (RelativeLayout)findViewById(R.id.lyBaPro);
		cepIlacFreeLayout = (RelativeLayout)findViewById(R.id.lyCepIlacFree);
		cetLayout = (RelativeLayout)findViewById(R.id.lyCet);
		resimliHafizaLayout = (RelativeLayout)findViewById(R.id.lyResimliHafiza);
		futbolcuHafizaLayout = (RelativeLayout)findViewById(R.id.lyFutbolcuHafiza);
		AppHelper.addAdBanner(this);
		
		// Compares only the country part of the configuration locale, so the language setting
		// alone does not decide this.
		if (!getResources().getConfiguration().locale.getCountry().equals(Language.TURKISH.getCountry()))
		{
			// The companion view vCepIlacFree is hidden as well.
			cepIlacFreeLayout.setVisibility(View.GONE);
			findViewById(R.id.vCepIlacFree).setVisibility(View.GONE);
		}
		

		cancelButton.setOnClickListener(new FinishOtherAppsClickListener(this));
		mccFreeLayout.setOnClickListener(new OpenMccClickListener(this));
		mccProLayout.setOnClickListener(new OpenMccProClickListener(this));
		baFreeLayout.setOnClickListener(new OpenBabyAlbumClickListener(this));
		baProLayout.setOnClickListener(new OpenBabyAlbumProClickListener(this));
		cetLayout.setOnClickListener(new OpenExpenseTrackerClickListener(this));
		// The listener is attached even when the row is hidden; a GONE view receives no taps.
		cepIlacFreeLayout.setOnClickListener(new OpenHazirClickListener(this));
		resimliHafizaLayout.setOnClickListener(new OtherAppsMyImageClickListener(this));
		futbolcuHafizaLayout.setOnClickListener(new OtherAppsFootballerClickListener(this));


	}

}
