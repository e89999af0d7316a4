/*
 * Holds one menu row's label and its icon type, which ContextMenuAdapter sets to 0 for edit and 1
 * for remove.
 */
package com.selrelio.ept.lite;

final class ContextMenuOption {
    final CommonActivity activity;
    String label;
    int iconType;

    public ContextMenuOption(CommonActivity commonActivity, String title, int icon) {
        activity = commonActivity;
        label = title;
        iconType = icon;
    }
}
