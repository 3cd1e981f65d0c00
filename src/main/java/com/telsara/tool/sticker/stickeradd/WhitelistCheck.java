/*
 * Asks PackageManager for the app's info and reports its enabled flag; a missing package throws
 * NameNotFoundException, which becomes false.
 */
package com.telsara.tool.sticker.stickeradd;

import android.content.pm.PackageManager;

public class WhitelistCheck {

    /** True when the package is installed and enabled. */
    public static boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            return packageManager.getApplicationInfo(packageName, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
