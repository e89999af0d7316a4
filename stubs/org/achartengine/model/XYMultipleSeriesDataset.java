// Stand-in for AChartEngine's XYMultipleSeriesDataset, written from the app's calls.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesDataset {
	private final List<XYSeries> series = new ArrayList<XYSeries>();

	/** Adds a series. */
	public void addSeries(XYSeries s) {
		series.add(s);
	}

	/**
	 * Returns the live list, whereas AChartEngine returns an array of series.
	 */
	public List<XYSeries> getSeries() {
		return series;
	}
}
