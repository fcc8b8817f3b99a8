package com.velrabex.android.utils;

/**
 * Define application constants.
 */

public class AppConstant {

    /**
     * Both activities open this preferences file, so renaming it leaves them unable to find a
     * stored passcode.
     */
    public static String PREFS_NAME = "UserBasicDetails";        //shared prefrences name.
    /**
     * The key under which the passcode text is stored in that preferences file.
     */
    public static String USER_PASSCODE = "userpasscode";        //set user passcode.
}
