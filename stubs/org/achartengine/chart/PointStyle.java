// Stand-in for AChartEngine's PointStyle, written from the app's calls.
package org.achartengine.chart;

/**
 * Only CIRCLE here; AChartEngine defines several point styles.
 */
public enum PointStyle {
	CIRCLE
}
