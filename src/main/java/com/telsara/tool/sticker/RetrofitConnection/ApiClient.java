/*
 * Builds a new Retrofit each time getClient is called, with Gson converting the bodies. Callers
 * such as SplashActivity and StickerActivity create their ApiInterface from it and update views
 * directly inside the callbacks.
 */
package com.telsara.tool.sticker.RetrofitConnection;

import android.os.Handler;
import android.os.Looper;

import com.telsara.tool.sticker.function.Constant;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * A Retrofit on Constant.DOMAIN as it stands now. Callbacks are posted to the main looper,
     * which Retrofit picks by itself only on a Dalvik VM.
     */
    public static Retrofit getClient() {
        Handler handler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(Constant.DOMAIN)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(handler::post)
                .build();
    }
}
