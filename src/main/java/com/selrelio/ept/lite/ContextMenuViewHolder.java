/*
 * Caches the icon and label views of one inflated context menu row and is stored as that row's
 * tag.
 */
package com.selrelio.ept.lite;

import android.widget.ImageView;
import android.widget.TextView;

final class ContextMenuViewHolder {
    final CommonActivity activity;
    ImageView icon;
    TextView label;


    ContextMenuViewHolder(CommonActivity commonActivity) {
        activity = commonActivity;
    }
}
