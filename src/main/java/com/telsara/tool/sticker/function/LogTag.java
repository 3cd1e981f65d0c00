/*
 * Fixed tag strings passed to android.util.Log calls, one per kind of message.
 */
package com.telsara.tool.sticker.function;

public interface LogTag {
    String EXCEPTION = "Log Exception";
    String CHECK_DEBUG = "DEBUG Code";
    String API_EXCEPTION = "Api Exception";
    String TMP_LOG = "Temp Log check";

}
