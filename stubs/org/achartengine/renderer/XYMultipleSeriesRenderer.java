// Stand-in for AChartEngine's XYMultipleSeriesRenderer, written from the app's calls. The no-argument setters
// (their argument is not in the calls, so which setters they stand for is not known) keep their one-letter names;
// they are accepted and do nothing.
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XYMultipleSeriesRenderer {
	private final List<XYSeriesRenderer> seriesRenderers = new ArrayList<XYSeriesRenderer>();
	private final Map<Double, String> xTextLabels = new HashMap<Double, String>();
	private float pointSize = 3;
	private int marginsColor = Color.WHITE;
	private Paint.Align yLabelsAlign = Paint.Align.RIGHT;
	private int[] margins = {20, 30, 10, 20};
	private String chartTitle = "";
	/**
	 * These start at 0.0 here, whereas in AChartEngine an axis bound left unset fits the data.
	 */
	private double xMin, xMax, yMin, yMax;

	/** Adds a series renderer. */
	public void addSeriesRenderer(XYSeriesRenderer renderer) {
		seriesRenderers.add(renderer);
	}

	/** Sets the point size. */
	public void setPointSize(float size) {
		pointSize = size;
	}

	/** Sets the colour around the plot area. */
	public void setMarginsColor(int color) {
		marginsColor = color;
	}

	/** Sets the alignment of the Y labels. */
	public void setYLabelsAlign(Paint.Align align) {
		yLabelsAlign = align;
	}

	/** Sets the margins: top, left, bottom, right. */
	public void setMargins(int[] m) {
		margins = m;
	}

	/** Sets the chart title. */
	public void setChartTitle(String title) {
		chartTitle = title;
	}

	/** Adds a text label at x. */
	public void addXTextLabel(double x, String text) {
		xTextLabels.put(x, text);
	}

	/** The text label at x, or null. */
	public String getXTextLabel(Double x) {
		return xTextLabels.get(x);
	}

	/** Clears the x text labels. */
	public void clearXTextLabels() {
		xTextLabels.clear();
	}

	/** Sets the shown x minimum. */
	public void setXAxisMin(double v) {
		xMin = v;
	}

	/** Sets the shown x maximum. */
	public void setXAxisMax(double v) {
		xMax = v;
	}

	/** Sets the shown y minimum. */
	public void setYAxisMin(double v) {
		yMin = v;
	}

	/** Sets the shown y maximum. */
	public void setYAxisMax(double v) {
		yMax = v;
	}

	public void U() {
	}

	public void c() {
	}

	public void l() {
	}

	public void ao() {
	}

	public void j() {
	}

	public void ap() {
	}

	public void x() {
	}

	public void h() {
	}

	public void E() {
	}

	public void C() {
	}

	public void G() {
	}

	public void q() {
	}

	public void ag() {
	}

	public void K() {
	}

	public void M() {
	}

	public void W() {
	}

	public float getPointSize() {
		return pointSize;
	}

	public int getMarginsColor() {
		return marginsColor;
	}

	public Paint.Align getYLabelsAlign() {
		return yLabelsAlign;
	}

	public int[] getMargins() {
		return margins;
	}

	public String getChartTitle() {
		return chartTitle;
	}

	public Map<Double, String> getXTextLabels() {
		return xTextLabels;
	}

	public double getXMin() {
		return xMin;
	}

	public double getXMax() {
		return xMax;
	}

	public double getYMin() {
		return yMin;
	}

	public double getYMax() {
		return yMax;
	}
}
