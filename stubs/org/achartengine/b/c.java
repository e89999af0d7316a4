// Stand-in for AChartEngine's XYMultipleSeriesDataset (obfuscated name org.achartengine.b.c), written from the app's calls.
package org.achartengine.b;

import java.util.ArrayList;
import java.util.List;

public class c {
	private final List<d> series = new ArrayList<d>();

	/** Adds a series. */
	public void a(d s) {
		series.add(s);
	}

	public List<d> getSeries() {
		return series;
	}
}
