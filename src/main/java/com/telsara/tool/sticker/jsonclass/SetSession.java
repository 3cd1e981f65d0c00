/*
 * Gson model of the session reply; the JSON keys status, msg and data fill the three public string
 * fields.
 */
package com.telsara.tool.sticker.jsonclass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SetSession {

    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("msg")
    @Expose
    public String msg;
    /** The session key, sent back as acc-key. */
    @SerializedName("data")
    @Expose
    public String data;
}
