/*
 * Reads and writes the private APP_DATA preferences file, which is separate from the one AppPref
 * uses. Each write opens a new editor and calls commit, which saves synchronously and blocks the
 * calling thread until the value is written. Missing strings come back as null and missing
 * booleans as false.
 */
package com.telsara.tool.sticker.function;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefHelper {


    private static String PREF_NAME = "APP_DATA";
    public SharedPreferences.Editor editor;
    public SharedPreferences preferences;

    public PrefHelper(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Removes the login flag, both password entries, the image path and the stored user JSON.
     * Other keys such as the customer id and email are kept.
     */
    public void clearLoginPref() {

        removeKey(PrefDatas.isLOGIN);
        removeKey(PrefDatas.TEXT_PASSWORD);
        removeKey(PrefDatas.PASSWORD);
        removeKey(PrefDatas.IMG_PATH);
        removeKey(PrefDatas.USER_JSON_DETAILS);
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void setBoolean(String key, boolean Value) {
        editor = preferences.edit();
        editor.putBoolean(key, Value);
        editor.commit();
    }

    public void setString(String key, String Value) {
        editor = preferences.edit();
        editor.putString(key, Value);
        editor.commit();
    }


    public String getString(String key) {
        return preferences.getString(key, null);
    }


    /**
     * Removes every key in the file, not only the login data.
     */
    public void clearPref() {
        editor = preferences.edit();
        editor.clear();
        editor.commit();
    }

    public void removeKey(String key) {
        editor = preferences.edit();
        editor.remove(key);
        editor.commit();
    }


    public String getCustomerId() {
        return getString(PrefDatas.CUSTOMER_ID);
    }

    public String getTextPassword() {
        return getString(PrefDatas.TEXT_PASSWORD);
    }
}
