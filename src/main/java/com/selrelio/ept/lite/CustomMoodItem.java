/*
 * Plain holder for one custom mood row; the fields are set after construction, and the constructor
 * only records the activity.
 */
package com.selrelio.ept.lite;

/**
 * One row of the custom mood list: the name and the index into CustomMoodNewActivity.moodIcons.
 */
final class CustomMoodItem {
    final CustomMoodActivity activity;
    String name;
    int icon;

    CustomMoodItem(CustomMoodActivity customMoodActivity) {
        activity = customMoodActivity;
    }
}
