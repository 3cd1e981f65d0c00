/*
 * Gson model for a sticker list response: the status and msg pair plus a list of Datum entries.
 * Each entry carries a sticker's title, description, image path and flags, all as strings.
 */
package com.telsara.tool.sticker.jsonclass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Sticker {



    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("msg")
    @Expose
    public String msg;
    /**
     * Left null unless the JSON carries a data array; callers reading it must allow for null.
     */
    @SerializedName("data")
    @Expose
    public List<Datum> data = null;



    public class Datum {

        @SerializedName("what_tool_sticker_sticker_id")
        @Expose
        public String whatToolStickerStickerId;
        @SerializedName("stickers")
        @Expose
        public String stickers;
        @SerializedName("description")
        @Expose
        public String description;
        /**
         * The flags are strings, so callers compare text rather than booleans.
         */
        @SerializedName("is_animate")
        @Expose
        public String isAnimate;
        @SerializedName("try_sticker")
        @Expose
        public String trySticker;
        @SerializedName("title")
        @Expose
        public String title;
        @SerializedName("pathimg")
        @Expose
        public String pathimg;
        @SerializedName("create_date")
        @Expose
        public String createDate;
        /**
         * Object accepts a JSON null or any other type, so the value's class depends on what the
         * server sent.
         */
        @SerializedName("modify_time")
        @Expose
        public Object modifyTime;
        @SerializedName("remote_ip")
        @Expose
        public String remoteIp;
    }
}
