/*
 * Gson model for a remove-ads check response: a numeric isRemoveAds flag, the status and msg pair,
 * and a list of Datum records. Each record describes one remove-ads purchase for a device.
 */
package com.telsara.tool.sticker.jsonclass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RemoveAdsCheck {

    /**
     * Integer rather than int, so a missing key leaves null here instead of 0.
     */
    @SerializedName("is_remove_ads")
    @Expose
    public Integer isRemoveAds;
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("msg")
    @Expose
    public String msg;
    /**
     * Stays null when the key is absent; Gson replaces it with a new list only when the JSON has
     * an array.
     */
    @SerializedName("data")
    @Expose
    public List<Datum> data = null;


    public class Datum {

        @SerializedName("what_tool_sticker_remove_ads_id")
        @Expose
        public String whatToolStickerRemoveAdsId;
        @SerializedName("buy_remove_ads_time")
        @Expose
        public String buyRemoveAdsTime;
        @SerializedName("remove_buy_ads_status")
        @Expose
        public String removeBuyAdsStatus;
        @SerializedName("device_type")
        @Expose
        public String deviceType;
        @SerializedName("device_unique_no")
        @Expose
        public String deviceUniqueNo;
        @SerializedName("product_code")
        @Expose
        public String productCode;
        @SerializedName("remove_ads_exipre_time")
        @Expose
        public String removeAdsExipreTime;
        @SerializedName("status")
        @Expose
        public String status;
        @SerializedName("create_date")
        @Expose
        public String createDate;
        /**
         * Declared as Object, so Gson accepts any JSON type here: null stays null, a string gives
         * a String, a number a Double and an object a map.
         */
        @SerializedName("modify_time")
        @Expose
        public Object modifyTime;
        @SerializedName("remote_ip")
        @Expose
        public String remoteIp;

    }
}
