// Stand-in for AChartEngine's ChartFactory, written from the app's calls.
package org.achartengine;

import android.content.Context;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class ChartFactory {

	/** A line chart view of the dataset drawn with the renderer. */
	public static GraphicalView getLineChartView(Context context, XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer) {
		// AChartEngine throws on mismatched series counts, unlike this.
		return new GraphicalView(context, dataset, renderer);
	}
}
