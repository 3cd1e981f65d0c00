/*
 * Callback that fills a row view for a list position and returns the view to show.
 */
package com.telsara.tool.sticker.function;

import android.view.View;
import android.view.ViewGroup;

public interface GetViewFunctionInterFace {
    public View getView(int position,View convertView,ViewGroup parent);
}
