/*
 * Wraps one private preferences file holding a login id, a session code and an ad-removal flag.
 * The constructor stores the preferences in a static field, so an instance must exist before the
 * static getString is used, and each new instance replaces that shared reference. Writes use
 * apply, so they are saved in the background.
 */
package com.telsara.tool.sticker.function;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPref {


    public static SharedPreferences.Editor prefEditor;
    public static final String USER_PREFS = "Mahakal_Wallpaper_PREFS";
    public static SharedPreferences appSharedPref;
    public static String MainCAtegoryImage = "MainCAtegoryImage";
    public static String SliderListImage = "SliderListImage";
    public static String MainListImage = "MainListImage";

    public static final String remove_ads = "remove_ads";
    public static final String login_id = "login_id";
    public static final String session_code = "session_code";
    public static final String OPEN_TIME = "OPEN_TIME";
    public static final String Duration = "Duration";

    public AppPref(Context context) {
        appSharedPref = context.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE);
    }

    public void setString(String key, String value) {
        prefEditor = appSharedPref.edit();
        prefEditor.putString(key, value).apply();
    }

    public void setLoginId(String id) {
        setString(login_id, id);
    }

    public String getLoginId() {
        // Returns an empty string when no login id has been stored.
        return appSharedPref.getString(login_id, "");
    }

    public String getSession() {
        return appSharedPref.getString(session_code, "");
    }

    public void setSession(String id) {
        setString(session_code, id);
    }


    public void setRemoveAdsStatus(boolean status) {
        prefEditor = appSharedPref.edit();
        prefEditor.putBoolean(remove_ads, status).apply();
    }

    public boolean getRemoveAdsStatus() {
        return appSharedPref.getBoolean(remove_ads, false);
    }

    public static String getString(String key) {
        // Unlike the instance getters, a missing key here yields a single space, not an empty
        // string.
        return appSharedPref.getString(key, " ");

    }
}
