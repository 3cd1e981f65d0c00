/*
 * Static helpers that any screen calls directly. They swap fragments onto the back stack, start
 * share and rate intents that both use one store link built from the package name, and manage a
 * single please-wait dialog. That dialog is kept in a static field so a different call site can
 * close it later. PleaseWaitShow always drops the previous dialog first, so at most one is
 * referenced at a time.
 */
package com.telsara.tool.sticker.function;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * Helpers shared by the screens: fragment loading, app link sharing and rating, the please-wait
 * dialog and the message alert.
 */
public class PublicMethod {
    /**
     * Holds the dialog, and through it its Context, until dismissDialog sets it back to null; null
     * whenever no dialog is held.
     */
    private static ProgressDialog pleaseWaitDialog;

    /**
     * Replaces the container's fragment and puts the change on the back stack under the tag, so
     * back returns to the previous screen.
     */
    public static void _LoadFragment(AppCompatActivity activity, int containerId, Fragment fragment, String tag) {
        activity.getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    public static String storeLink(Context context) {
        // Appends the package name as the id query value, so share and rate always point to this
        // app's own listing.
        return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }

    public static void ShareAppLink(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, storeLink(context));
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }

    public static void RateUs(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink(context))));
    }

    /**
     * Shows the one please-wait dialog, closing an earlier one first.
     */
    public static void PleaseWaitShow(Context context) {
        dismissDialog();
        // Indeterminate and not cancelable, so the back key won't close it; only dismissDialog
        // does.
        pleaseWaitDialog = ProgressDialog.show(context, null, "Please wait...", true, false);
    }

    public static void dismissDialog() {
        if (pleaseWaitDialog != null && pleaseWaitDialog.isShowing()) {
            pleaseWaitDialog.dismiss();
        }
        // Cleared even when the dialog was no longer showing, so a stale reference never outlives
        // the call.
        pleaseWaitDialog = null;
    }

    /**
     * Shows the message with an OK button and returns the dialog, so callers can listen for its
     * dismissal.
     */
    public static AlertDialog _LoadAlert(Context context, String message) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
