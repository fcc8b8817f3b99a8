package com.velrabex.android.activity;

/**
 * Callback for passing a position and an action name out of a fragment.
 */
public interface OnNavigationListnetr {
    void onFragmentMessage(int position,String actionType);
}
