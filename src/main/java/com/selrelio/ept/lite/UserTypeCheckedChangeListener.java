package com.selrelio.ept.lite;

import android.view.View;
import android.widget.RadioGroup;

/**
 * Listens to the clicks of the different password type button
 * <p/>
 * Show/Hide the relevant layouts for the selected option
 *
 */
final class UserTypeCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

    final NewUserActivity activity;

    /**
     * Constructor
     *
     * @param activity
     */
    UserTypeCheckedChangeListener(NewUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Exactly one of the two layouts is shown. Any other checked id, such as -1 when cleared,
        // leaves visibility unchanged.
        if (activity.emailRadio.getId() == group.getCheckedRadioButtonId()) {
            // Email option selected
            activity.emailLayout.setVisibility(View.VISIBLE);
            activity.questionLayout.setVisibility(View.GONE);
        }
        else if (activity.questionRadio.getId() == group.getCheckedRadioButtonId()) {
            activity.questionLayout.setVisibility(View.VISIBLE);
            activity.emailLayout.setVisibility(View.GONE);
        }
    }
}
