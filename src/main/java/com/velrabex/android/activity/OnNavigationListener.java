/*
 * Callback contract carrying a position and an action-type string.
 */
package com.velrabex.android.activity;

public interface OnNavigationListener {
    void onFragmentMessage(int position,String actionType);
}
