/*
 * Splits taps on a view into single and double clicks, judged by the time since the previous tap.
 */
package com.telsara.tool.sticker.function;

import android.view.View;

public abstract class DoubleClickListener implements View.OnClickListener {

    private static final long DOUBLE_CLICK_TIME_DELTA = 300;//milliseconds

    public long lastClickTime = 0;

    @Override
    public void onClick(View view) {
        long clickTime = System.currentTimeMillis();
        // A tap under 300 ms after the last one counts as double; taps at 1000 and 1250 ms give a
        // single click, then a double. The first tap of a pair always fires onSingleClick.
        if (clickTime - lastClickTime < DOUBLE_CLICK_TIME_DELTA) {
            onDoubleClick(view);
        } else {
            onSingleClick(view);
        }
        // Updated after every tap, so a third quick tap counts as another double.
        lastClickTime = clickTime;
    }

    public abstract void onSingleClick(View view);

    public abstract void onDoubleClick(View view);

}
