// Stand-in for AChartEngine's SeriesSelection, written from the app's calls.
package org.achartengine.model;

/**
 * Keeps only the point index, unlike AChartEngine, which also holds series and values.
 */
public class SeriesSelection {
	private final int pointIndex;

	public SeriesSelection(int pointIndex) {
		this.pointIndex = pointIndex;
	}

	/** The index of the selected point in its series. */
	public int getPointIndex() {
		return pointIndex;
	}
}
