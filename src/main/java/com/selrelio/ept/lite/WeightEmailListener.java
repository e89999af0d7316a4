/*
 * Renders the weight chart view to a bitmap, has DatabaseBackupHelper save it to a file, then
 * offers that file to other apps through a send chooser titled with the share string.
 */
package com.selrelio.ept.lite;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.selrelio.ept.lite.utils.DatabaseBackupHelper;

/**
 * Shares the shown chart as an image through the chooser.
 */
final class WeightEmailListener implements View.OnClickListener {
    final WeightStatisticsActivity activity;

    WeightEmailListener(WeightStatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String path = DatabaseBackupHelper.saveStatisticsImage(activity.chartView.toBitmap());
        // Without writable storage there is no image to share.
        if (path != null) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/png");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + path));
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_with_your_friends)));
        }
    }
}
