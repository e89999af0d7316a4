// Stand-in for AChartEngine's XYSeries, written from the app's calls.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYSeries {
	private final String title;
	private final List<double[]> points = new ArrayList<double[]>();

	public XYSeries(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	/** Adds the point (x, y). */
	public void add(double x, double y) {
		// Points are kept as added, and no x or y range is updated, as AChartEngine does.
		points.add(new double[]{x, y});
	}

	/** Removes all points. */
	public void clear() {
		points.clear();
	}

	/** The x of point i. */
	public double getX(int i) {
		return points.get(i)[0];
	}

	/** The y of point i. */
	public double getY(int i) {
		return points.get(i)[1];
	}

	public int getItemCount() {
		return points.size();
	}
}
