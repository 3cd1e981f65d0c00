/*
 * Holds fixed app identifiers and web addresses, and builds the folder path for stickers.
 */
package com.telsara.tool.sticker.function;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class Constant {

    public static final String IN_APP_SKU = "whats_tool_ads_remove_one_month";
    public static final String APP_ID = "3";
    public static final String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";
    public static final String PUBLISHER_WEBSITE = "https://www.publisher.example/";
    public static String DOMAIN = "http://play.product.publisher.example/";
    /**
     * TERMS and POLICY are joined to DOMAIN once, when the class loads, so assigning DOMAIN later
     * does not change them.
     */
    public static String TERMS = DOMAIN + "output/app-pages.php?id=2";
    public static String POLICY = DOMAIN + "output/app-pages.php?id=3";

    /**
     * Joins the external storage root with Android, media and the package name, giving a path like
     * <root>/Android/media/<package>. No folder is created here.
     */
    public static String getStickerDirectoryPath(Context context) {
        return Environment.getExternalStorageDirectory()
                + File.separator + "Android" + File.separator + "media" + File.separator
                + context.getPackageName();
    }


}
