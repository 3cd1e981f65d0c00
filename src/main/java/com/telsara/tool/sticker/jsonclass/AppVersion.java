/*
 * Gson model for a response that reports an app version: a status and msg pair around one Data
 * object. Each JSON snake_case key maps to a camelCase field through @SerializedName, and every
 * value, numbers included, is kept as a String.
 */
package com.telsara.tool.sticker.jsonclass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppVersion {
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("msg")
    @Expose
    public String msg;
    @SerializedName("data")
    @Expose
    public AppVersion.Data data;

    public class Data {

        @SerializedName("app_version_id")
        @Expose
        public String appVersionId;
        @SerializedName("app_id")
        @Expose
        public String appId;
        @SerializedName("app_version_name")
        @Expose
        public String appVersionName;
        /**
         * The version code is held as text, so comparing two codes numerically means parsing them
         * first; as strings "10" sorts before "9".
         */
        @SerializedName("app_version_code")
        @Expose
        public String appVersionCode;
        @SerializedName("create_date")
        @Expose
        public String createDate;
        @SerializedName("status")
        @Expose
        public String status;
        @SerializedName("modify_time")
        @Expose
        public String modifyTime;
        @SerializedName("remote_ip")
        @Expose
        public String remoteIp;

    }
}
