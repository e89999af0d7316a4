/*
 * Wraps one menu view and uses that view's visibility as its only state: visible means showing,
 * and any other value counts as hidden.
 */
package com.selrelio.ept.lite;

import android.view.View;

/**
 * The side menu panel of a CommonActivity screen, shown and hidden by the title bar's menu button.
 */
final class SideMenu {
    private final View menuView;

    SideMenu(View menuView) {
        this.menuView = menuView;
    }

    boolean isMenuShowing() {
        return menuView.getVisibility() == View.VISIBLE;
    }

    void closeMenu() {
        menuView.setVisibility(View.GONE);
    }

    void handleClick() {
        // A visible menu becomes gone, and an invisible or gone one becomes visible.
        menuView.setVisibility(isMenuShowing() ? View.GONE : View.VISIBLE);
    }
}
