// Stand-in for AChartEngine's ChartFactory (obfuscated name org.achartengine.a_2), written from the app's calls.
package org.achartengine;

import android.content.Context;

public class a_2 {

	/** A line chart view of the dataset drawn with the renderer. */
	public static b_2 a(Context context, org.achartengine.b.c dataset, org.achartengine.c.d renderer) {
		return new b_2(context, dataset, renderer);
	}
}
