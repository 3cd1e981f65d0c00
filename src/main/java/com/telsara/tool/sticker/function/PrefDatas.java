/*
 * Key names for values kept in shared preferences, with a nested group for theme keys. The strings
 * are what is stored, not the constant names. Changing a string leaves data saved under the old
 * key unread, and the constant name can differ from its string, as isLOGIN does from LOGIN_STATUS.
 */
package com.telsara.tool.sticker.function;

public interface PrefDatas {
    // keys used in Shared Preference
    String isLOGIN = "LOGIN_STATUS";
    String CUSTOMER_ID = "CUSTOMER_ID";
    String EMAIL = "EMAIL";
    String FULL_NAME = "FULL_NAME";
    String COMPANY_NAME = "COMPANY_NAME";
    String PHONE = "PHONE";
    String PRE_LAT = "PRE_LAT";
    String PRE_LONG = "PRE_LONG";
    String LastLat = "LastLat";
    String LastLong = "LastLong";
    String GOOGLE_SING_IN = "GOOGLE_SING_IN";
    String ADDRESS = "ADDRESS";
    String IMG_PATH = "IMG_PATH";
    String WHATS_APP_NO = "WHATS_APP_NO";
    String INSTA_LINK = "INSTA_LINK";
    String TEXT_PASSWORD = "TEXT_PASSWORD";
    String PASSWORD = "PASSWORD";
    String USER_JSON_DETAILS = "USER_JSON_DETAILS";

    interface ThemeValue {
        String UserTheme = "User_THEME";
        String splash = "SPLASH";
    }
}
