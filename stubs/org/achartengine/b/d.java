// Stand-in for AChartEngine's XYSeries (obfuscated name org.achartengine.b.d), written from the app's calls.
package org.achartengine.b;

import java.util.ArrayList;
import java.util.List;

public class d {
	private final String title;
	private final List<double[]> points = new ArrayList<double[]>();

	public d(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	/** Adds the point (x, y). */
	public void a(double x, double y) {
		points.add(new double[]{x, y});
	}

	/** Removes all points. */
	public void c() {
		points.clear();
	}

	/** The x of point i. */
	public double a(int i) {
		return points.get(i)[0];
	}

	/** The y of point i. */
	public double b(int i) {
		return points.get(i)[1];
	}

	public int getItemCount() {
		return points.size();
	}
}
