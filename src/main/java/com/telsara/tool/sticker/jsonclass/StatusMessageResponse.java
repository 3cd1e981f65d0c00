/*
 * Gson model for the plain status and msg reply that the remove-ads API returns.
 */
package com.telsara.tool.sticker.jsonclass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StatusMessageResponse {

    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("msg")
    @Expose
    public String msg;
}
