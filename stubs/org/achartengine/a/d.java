// Stand-in for AChartEngine's PointStyle (obfuscated name org.achartengine.a.d), written from the app's calls.
package org.achartengine.a;

public enum d {
	CIRCLE
}
