// Stand-in for AChartEngine's XYSeriesRenderer (obfuscated name org.achartengine.c.f), written from the app's calls.
package org.achartengine.c;

public class f {
	private org.achartengine.a.d pointStyle;

	/** Sets the point style. */
	public void a(org.achartengine.a.d style) {
		pointStyle = style;
	}

	public org.achartengine.a.d getPointStyle() {
		return pointStyle;
	}

	/** A setter whose argument the caller does not give; accepted, does nothing. */
	public void b() {
	}

	/** A setter whose argument the caller does not give; accepted, does nothing. */
	public void j() {
	}
}
