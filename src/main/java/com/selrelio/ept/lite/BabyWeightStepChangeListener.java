/*
 * Listens to the step option spinner of the baby info screen and sets the weight picker's
 * increment from the selected position.
 */
package com.selrelio.ept.lite;

import android.view.View;

import com.actionbarsherlock.internal.widget.IcsAdapterView;

/**
 * Sets the step of the baby weight picker from the chosen step option.
 */
final class BabyWeightStepChangeListener implements
        IcsAdapterView.OnItemSelectedListener {
    final BabyInfoActivity activity;

    BabyWeightStepChangeListener(BabyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(IcsAdapterView<?> parent, View view, int step, long id) {
        // Maps step codes: 3 to 5, 2 to 1, 1 to 0.1, anything else to 0.01.
        double realStep;
        // The position, not the id, chooses the step, so changing the order of the entries changes
        // which step each one gives; position 0 gives 0.01.
        if (step == 3)
            realStep = 5;
        else if (step == 2)
            realStep = 1;
        else if (step == 1)
            realStep = 0.1;
        else
            realStep = 0.01;

        activity.weightPicker.setStep(realStep);
    }

    @Override
    public void onNothingSelected(IcsAdapterView<?> parent) {
    }
}
