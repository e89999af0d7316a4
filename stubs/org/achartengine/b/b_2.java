// Stand-in for AChartEngine's SeriesSelection (obfuscated name org.achartengine.b.b_2), written from the app's calls.
package org.achartengine.b;

public class b_2 {
	private final int pointIndex;

	public b_2(int pointIndex) {
		this.pointIndex = pointIndex;
	}

	/** The index of the selected point in its series. */
	public int a() {
		return pointIndex;
	}
}
