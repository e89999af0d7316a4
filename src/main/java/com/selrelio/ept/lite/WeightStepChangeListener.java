package com.selrelio.ept.lite;

import android.view.View;

final class WeightStepChangeListener implements
        com.actionbarsherlock.internal.widget.l {
    final WeightActivity activity;

    WeightStepChangeListener(WeightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(View view, int step) {
        // Maps step codes: 3 to 5, 2 to 1, 1 to 0.1, anything else to 0.01.
        double realStep;
        if (step == 3)
            realStep = 5;
        else if (step == 2)
            realStep = 1;
        else if (step == 1)
            realStep = 0.1;
        else
            realStep = 0.01;

        activity.diffPicker.setStep(realStep);
    }
}
