/*
 * Steps an NPDouble picker by its step every 30 ms while its incrementing or decrementing flag is
 * set, reposting itself on the picker's handler.
 */
package com.selrelio.ept.lite.numpicker;

final class NPDoubleRepeater implements Runnable {

	/**
	 * The associated {@link NPDouble} instance.
	 */
	final NPDouble picker;

	/**
	 * Constructor
	 * 
	 * @param picker
	 */
	NPDoubleRepeater(NPDouble picker) {
		this.picker = picker;
	}

	@Override
	public final void run() {
		// When neither flag is set, the task does not repost, so a button release ends the loop.
		if (picker.incrementing) {
			picker.setValue((picker.value + picker.step));
			picker.handler.postDelayed(this, 30);
		} else if (picker.decrementing) {
			picker.setValue((picker.value - picker.step));
			picker.handler.postDelayed(this, 30);
		}
	}

}
