package com.telsara.tool.sticker.whatsaapadapter;

import android.os.Environment;

import java.io.File;

/** Folders of the status saver. */
public class Common {
    /** Where saved statuses go; Whatsaap_Fragment.onResume sets it to this same folder. */
    public static String APP_DIR = Environment.getExternalStorageDirectory().getPath() + File.separator + "Whats Tool And Sticker";

    /** WhatsApp's statuses, under external storage; the Images and Videos tabs list them. */
    public static final String STATUS_DIR = "WhatsApp/Media/.Statuses";
}
