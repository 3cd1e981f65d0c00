/*
 * Runs the settings screen: back, logout, terms, privacy policy, and a remove-ads entry backed by
 * an in-app purchase. onCreateView first copies MainActivity's static context and activity into
 * fields, then binds views, sets listeners, and starts billing. Click gives remove-ads a listener
 * that does nothing. initInAppPurchase later replaces it with the purchase flow's own listener,
 * once the SKU details callback fires. The purchase outcome callbacks report a status string to
 * InAppPurchase.purchaseOKApi and show a toast.
 */
package com.telsara.tool.sticker.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.pranavpandey.android.dynamic.toasts.DynamicToast;
import com.telsara.tool.sticker.MainActivity;
import com.telsara.tool.sticker.PrivacyPolicy;
import com.telsara.tool.sticker.R;
import com.telsara.tool.sticker.SplashActivity;
import com.telsara.tool.sticker.TermsCondition;
import com.telsara.tool.sticker.purchase.InAppPurchase;

import java.util.List;

public class SeetingFragment extends Fragment {
    /**
     * Both are set from MainActivity statics in onCreateView and then passed to InAppPurchase, so
     * they must be set before initInAppPurchase runs.
     */
    public Context context;
    public AppCompatActivity activity;
    public View rootView;
    public TextView removeAdsText,termsConditionText,privacyPolicyText,logoutText;
    public ImageView backPress;
    public InAppPurchase inAppPurchase;

    public SeetingFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context=MainActivity._context;
        activity=MainActivity._activity;
        // The fields above are filled before inflation because initInAppPurchase, called later in
        // this method, needs them.
        rootView = inflater.inflate(R.layout.fragment_seeting, container, false);
        intview();
        Click();
        initInAppPurchase();
        return rootView;
    }

    private void intview() {
        backPress=rootView.findViewById(R.id.back_press);
        removeAdsText=rootView.findViewById(R.id.txt_remove_ads);
        termsConditionText=rootView.findViewById(R.id.txt_teem_condition);
        privacyPolicyText=rootView.findViewById(R.id.txt_privacy_policy);
        logoutText=rootView.findViewById(R.id.txt_logout);
    }

    private void Click() {
        backPress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity._activity.onBackPressed();
            }
        });
        logoutText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets login_id to an empty string, then starts SplashActivity and finishes
                // MainActivity's activity.
                MainActivity.appPref.setString("login_id","");
                Intent intent = new Intent(MainActivity._context, SplashActivity.class);
                MainActivity._context.startActivity(intent);
                MainActivity._activity.finish();
                // finish only asks for the activity to close, so the fragment is still attached
                // and getContext() still works here.
                DynamicToast.makeSuccess(getContext(), "Logout Successfully").show();
            }
        });
        termsConditionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), TermsCondition.class));
            }
        });
        privacyPolicyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), PrivacyPolicy.class));
            }
        });

        // Once the remove-ads status is true, the entry is hidden. Billing is still started below
        // either way.
        if (MainActivity.appPref.getRemoveAdsStatus()) {
            removeAdsText.setVisibility(View.GONE);
        }
        // Does nothing until the SKU details have loaded
        removeAdsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });



    }

    /**
     * The order matters: callbacks and the SKU name are set first, and the connection is started
     * last, so no response can arrive before its handler exists.
     */
    private void initInAppPurchase()
    {
        // Logged at error level under a debug tag, which makes it show up in every log filter
        // level.
        Log.e("DEBUG Code","Bind Inapp-purchase");
         inAppPurchase = new InAppPurchase(context,activity);

        inAppPurchase.setHandlePurchase(new InAppPurchase.HandlePurchase() {

            @Override
            public void purchaseOK(@NonNull BillingResult billingResult, @Nullable Purchase purchase) {
                Log.e("Temp Log check","load F");
                // Posts to the UI thread, so the status call and the toast run on the main thread
                // whichever thread delivers the callback.
                MainActivity._activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        inAppPurchase.purchaseOKApi("Complete",context);
                        Toast.makeText(context, "Success! Plan Buy Successfully", Toast.LENGTH_LONG).show();


                    }
                });
            }

            @Override
            public void purchaseERROR(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
                // Unlike purchaseOK, the error and cancel paths are not posted to the UI thread.
                // They run on whatever thread InAppPurchase calls them from.
                inAppPurchase.purchaseOKApi("Fail",context);
                Toast.makeText(context, "Fail! Plan Buy In Error", Toast.LENGTH_LONG).show();
            }

            @Override
            public void purchaseCANCEL(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
                inAppPurchase.purchaseOKApi("Cancel",context);
                Toast.makeText(context, "Cancel! Plan Buy Canceled", Toast.LENGTH_LONG).show();
            }

        });
        // The product id the purchase flow looks up once the connection is made.
        inAppPurchase.setSkuItemName("whats_tool_ads_remove_one_month");
        inAppPurchase.setBilling(new InAppPurchase.Billing() {
            @Override
            public void skuResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                // Swaps in the purchase listener whenever a SKU response arrives. It ignores the
                // result code and the list, so it swaps even if the list is empty or the result is
                // an error.
                removeAdsText.setOnClickListener(inAppPurchase.getOnClickListener());
            }
        });
        inAppPurchase.startConnection();
    }

}
