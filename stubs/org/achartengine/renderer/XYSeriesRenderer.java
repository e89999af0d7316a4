// Stand-in for AChartEngine's XYSeriesRenderer, written from the app's calls. b() and j() keep their one-letter
// names: the callers give no argument, so which setters they stand for is not known.
package org.achartengine.renderer;

import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer {
	/**
	 * Starts null here, whereas AChartEngine starts at PointStyle.POINT.
	 */
	private PointStyle pointStyle;

	/** Sets the point style. */
	public void setPointStyle(PointStyle style) {
		pointStyle = style;
	}

	public PointStyle getPointStyle() {
		return pointStyle;
	}

	/** A setter whose argument the caller does not give; accepted, does nothing. */
	public void b() {
	}

	/** A setter whose argument the caller does not give; accepted, does nothing. */
	public void j() {
	}
}
