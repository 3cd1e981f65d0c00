/*
 * Stand-in for the dynamic-toasts library (com.pranavpandey.android:dynamic-toasts), which no
 * registry here serves. It holds the one call the app makes: a success toast is a plain Toast.
 */
package com.pranavpandey.android.dynamic.toasts;

import android.content.Context;
import android.widget.Toast;

public class DynamicToast {
    public static Toast makeSuccess(Context context, CharSequence text) {
        return Toast.makeText(context, text, Toast.LENGTH_SHORT);
    }
}
