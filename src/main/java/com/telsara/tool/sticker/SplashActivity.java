/*
 * Sends three requests in a fixed order (session, remove-ads check, version), tracked by step.
 * Every outcome leads to another nextCall, and after the third request the activity opens
 * MainActivity and finishes. success reads the status of whichever response type arrived and
 * dispatches to the CommonApiResponseListener methods; only statusTrue writes to AppPref. Step 1
 * sends the session stored by step 0, so the order matters.
 */
package com.telsara.tool.sticker;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.telsara.tool.sticker.RetrofitConnection.ApiClient;
import com.telsara.tool.sticker.RetrofitConnection.ApiInterface;
import com.telsara.tool.sticker.function.AppPref;
import com.telsara.tool.sticker.function.CommonApiResponseListener;
import com.telsara.tool.sticker.function.Constant;
import com.telsara.tool.sticker.function.PublicMethod;
import com.telsara.tool.sticker.jsonclass.AppVersion;
import com.telsara.tool.sticker.jsonclass.RemoveAdsCheck;
import com.telsara.tool.sticker.jsonclass.SetSession;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks the server for a session, the remove-ads status and the app version, one after another,
 * then opens MainActivity. A call that fails or answers status "false" changes nothing stored.
 */
public class SplashActivity extends AppCompatActivity implements CommonApiResponseListener {

    private AppPref appPref;
    private ApiInterface apiInterface;
    /**
     * Index of the next request: 0 is the session, 1 the remove-ads check, 2 the version, and 3 or
     * more opens MainActivity.
     */
    private int step = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        appPref = new AppPref(this);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        nextCall();
    }

    /** Makes the next of the three calls, or opens home after the last. */
    private void nextCall() {
        HashMap<String, String> params = new HashMap<>();
        Call call;
        if (step == 0) {
            params.put("app_id", Constant.APP_ID);
            call = apiInterface.SET_SESSION_CALL(params);
        } else if (step == 1) {
            // This is the session saved by step 0 if that call succeeded; otherwise it is whatever
            // AppPref held before.
            params.put("acc-key", appPref.getSession());
            params.put("device_unique_no", appPref.getLoginId());
            call = apiInterface.REMOVE_ADS_CHECK_CALL(params);
        } else if (step == 2) {
            params.put("app_id", Constant.APP_ID);
            call = apiInterface.APP_VERSION_CALL(params);
        } else {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        // step is incremented before the request goes out, so the nextCall in the callback moves
        // on to the following step instead of repeating this one.
        step++;
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                success(call, response);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                failed(call, t);
            }
        });
    }

    @Override
    public void success(Call call, Response response) {
        Object body = response.body();
        // A null body, such as on an HTTP error that Retrofit reports through onResponse, matches
        // none of the types. status then stays null and the reply is treated as a false status.
        String status = body instanceof SetSession ? ((SetSession) body).status
                : body instanceof RemoveAdsCheck ? ((RemoveAdsCheck) body).status
                : body instanceof AppVersion ? ((AppVersion) body).status : null;
        if ("true".equals(status)) {
            statusTrue(response);
        } else {
            statusFalse(response);
        }
    }

    @Override
    public void statusTrue(Response response) {
        Object body = response.body();
        if (body instanceof SetSession) {
            appPref.setSession(((SetSession) body).data);
        } else if (body instanceof RemoveAdsCheck) {
            // Calling equals on Integer 1 means a null isRemoveAds is stored as false instead of
            // throwing; any value other than 1 also keeps ads on.
            appPref.setRemoveAdsStatus(Integer.valueOf(1).equals(((RemoveAdsCheck) body).isRemoveAds));
        } else if (Integer.parseInt(((AppVersion) body).data.appVersionCode) > installedVersionCode()) {
            PublicMethod._LoadAlert(this, "A new version of the app is available. Please update.")
                    .setOnDismissListener(dialog -> nextCall());
            return;
        }
        nextCall();
    }

    @Override
    public void statusFalse(Response response) {
        nextCall();
    }

    @Override
    public void failed(Call call, Throwable t) {
        Log.e("Api Exception", "Splash Api", t);
        nextCall();
    }

    private int installedVersionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package can't be found, MAX_VALUE makes every server version look older, so
            // no update alert appears.
            return Integer.MAX_VALUE;
        }
    }
}
