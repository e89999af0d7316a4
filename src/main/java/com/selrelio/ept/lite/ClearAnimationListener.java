/*
 * Clears whatever animation the day screen's parametersTable holds as soon as an animation ends;
 * start and repeat events are ignored.
 */
package com.selrelio.ept.lite;

import android.view.animation.Animation;

final class ClearAnimationListener implements Animation.AnimationListener {

	final CalendarDayActivity activity;
	
	ClearAnimationListener(CalendarDayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onAnimationEnd(Animation anim) {
		activity.parametersTable.clearAnimation();
	}

	@Override
	public final void onAnimationRepeat(Animation anim) {
		
	}

	@Override
	public final void onAnimationStart(Animation anim) {
		
	}
}
