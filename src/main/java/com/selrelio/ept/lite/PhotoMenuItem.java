/*
 * Pairs a photo menu label with its action code: 0 for delete, 1 for share.
 */
package com.selrelio.ept.lite;

final class PhotoMenuItem {
	String text;
	int action;
	final PhotosActivity activity;
	
	public PhotoMenuItem(PhotosActivity inAct, String optionText, int inAction) {
		activity = inAct;
		text = optionText;
		action = inAction;
	}
}
