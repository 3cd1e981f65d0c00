/*
 * Three fixed string tags that identify fragments.
 */
package com.telsara.tool.sticker.function;

public interface FragmentTag {
    String VIEW_MY_CARD = "VIEW_MY_CARD";
    String QR_SCAN = "QR_SCAN";
    String REGISTER = "REGISTER";

}
