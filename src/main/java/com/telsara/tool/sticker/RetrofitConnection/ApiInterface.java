/*
 * Declares the form-encoded POST endpoints the app calls through Retrofit; each method sends its
 * map as form fields and returns a Call that does nothing until executed or enqueued.
 */
package com.telsara.tool.sticker.RetrofitConnection;

import com.telsara.tool.sticker.jsonclass.AppVersion;
import com.telsara.tool.sticker.jsonclass.RemoveAdsCheck;
import com.telsara.tool.sticker.jsonclass.SetSession;
import com.telsara.tool.sticker.jsonclass.StatusMessageResponse;
import com.telsara.tool.sticker.jsonclass.Sticker;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiInterface {

    /**
     * Joined into every path below; annotation values must be compile-time constants, so this
     * prefix stays a constant string.
     */
    String PRE_FIX = "process/";
    @FormUrlEncoded
    @POST(PRE_FIX+"session/setSession")
    Call<SetSession> SET_SESSION_CALL(@FieldMap Map<String, String> params);
    @FormUrlEncoded
    @POST(PRE_FIX+"app-version/app-version")
    Call<AppVersion> APP_VERSION_CALL(@FieldMap Map<String, String> params);
    @FormUrlEncoded
    @POST(PRE_FIX+"whattoolsticker-sticker/selectList")
    Call<Sticker> STICKER_CALL(@FieldMap Map<String, String> params);
    /**
     * Posts a record, while the check call below reads one back.
     */
    @FormUrlEncoded
    @POST(PRE_FIX+"what-tool-remove-ads/add")
    Call<StatusMessageResponse> REMOVE_ADS_API_CALL(@FieldMap Map<String, String> params);
    @FormUrlEncoded
    @POST(PRE_FIX+"what-tool-remove-ads/check")
    Call<RemoveAdsCheck> REMOVE_ADS_CHECK_CALL(@FieldMap Map<String, String> params);
}
