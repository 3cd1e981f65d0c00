/*
 * Wraps a Google Play BillingClient for an in-app product and records purchases with the app's
 * server. A caller builds it with an activity, optionally sets the SKU list and the Billing and
 * HandlePurchase callbacks, then calls startConnection(). A successful setup queries the SKU
 * details and caches them in skuDetailsList. The onClickListener launches the billing flow with
 * the first cached SKU and posts a Pending record through purchaseOKApi. Play then calls
 * purchasesUpdatedListener, which consumes each purchase and reports it through HandlePurchase.
 */
package com.telsara.tool.sticker.purchase;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.telsara.tool.sticker.LoginActivity;
import com.telsara.tool.sticker.RetrofitConnection.ApiClient;
import com.telsara.tool.sticker.RetrofitConnection.ApiInterface;
import com.telsara.tool.sticker.SplashActivity;
import com.telsara.tool.sticker.function.AppPref;
import com.telsara.tool.sticker.function.DateUtils;
import com.telsara.tool.sticker.function.PublicMethod;
import com.telsara.tool.sticker.jsonclass.StatusMessageResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InAppPurchase {
    private Context context;
    private AppPref appPref;
    private Activity activity;
    private BillingClient billingClient;
    private String skuItemName = "item";

    /**
     * Null until the first SKU query returns; after that it holds whatever list the query gave
     * back, and onClickListener buys only its first entry.
     */
    public List<SkuDetails> skuDetailsList;
    /**
     * Starts empty; setSkuItemName clears it and adds one name, and setSkuList replaces the
     * reference. Either must run before startConnection() for _LoadSku to query those names.
     */
    private List<String> skuList = new ArrayList<>();

    public Billing billing;
    public HandlePurchase handlePurchase;


    /**
     * Play calls this after every billing flow. On OK, each purchase is consumed, and purchaseOK
     * fires once per purchase, but only after its consume succeeds. Cancel and other codes pass
     * the whole list (possibly null) to purchaseCANCEL or purchaseERROR. With no HandlePurchase
     * set, nothing is consumed or reported.
     */
    private PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
            Log.d("In App Purchase","Call onPurchasesUpdated Code: " + billingResult.getResponseCode());



            Log.e("In App Purchase","Call onPurchasesUpdated Code: " + billingResult.getResponseCode()+" & purchases : "+(purchases == null ? 0 : purchases.size()));

            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){

                Log.e("Temp Log check","load A");
                for (Purchase purchase : purchases){

                    Log.e("Temp Log check","load B");


                    if(handlePurchase != null){

                        Log.e("Temp Log check","load C");

                        // Consuming the purchase token lets the same in-app item be bought again
                        // later.
                        ConsumeParams consumeParams =
                                ConsumeParams.newBuilder()
                                        .setPurchaseToken(purchase.getPurchaseToken())
                                        .build();

                        final ConsumeResponseListener listener = new ConsumeResponseListener() {
                            @Override
                            public void onConsumeResponse(BillingResult billingResult, String outToken) {

                                Log.e("Temp Log check","load D");

                                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                                    Log.e("Temp Log check","load E");


                                    handlePurchase.purchaseOK(billingResult,purchase);
                                }
                            }
                        };

                        // The consume result arrives later on the listener; a consume that returns
                        // any code but OK ends silently, with no HandlePurchase call.
                        billingClient.consumeAsync(consumeParams, listener);
                    }

                }

            }else if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                if(handlePurchase != null){
                    handlePurchase.purchaseCANCEL(billingResult,purchases);
                }
            } else {
                // Handle any other error msgs
                if(handlePurchase != null){
                    handlePurchase.purchaseERROR(billingResult,purchases);
                }
            }
        }
    };

    /**
     * Both constructors do the same work: they store the context and activity, create the
     * preferences and build the client. The client is not connected until startConnection() is
     * called.
     */
    public InAppPurchase(Context context, AppCompatActivity activity) {
        this.context = context;
        this.activity = activity;
        appPref = new AppPref(context);
        setClient();
    }


    public InAppPurchase(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        appPref = new AppPref(context);
        setClient();
    }

    /**
     * Built on the activity and wired to purchasesUpdatedListener. enablePendingPurchases() is set
     * because the billing library requires it before build().
     */
    private void setClient(){

        billingClient = BillingClient
                .newBuilder(activity)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();
    }

    public BillingClient getBillingClient() {
        return billingClient;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public PurchasesUpdatedListener getPurchasesUpdatedListener() {
        return purchasesUpdatedListener;
    }

    public void setBilling(Billing billing){
        this.billing = billing;
    }

    public void setHandlePurchase(HandlePurchase handlePurchase){
        this.handlePurchase=handlePurchase;

    }

    /**
     * Replaces the list's contents with this one name. If setSkuList was called before, this
     * clears and refills the caller's own list, since only the reference was stored.
     */
    public void setSkuItemName(String skuItemName) {
        this.skuItemName = skuItemName;
        skuList.clear();
        skuList.add(skuItemName);
    }

    /**
     * Keeps the caller's list object itself, so later changes to that list affect the next SKU
     * query.
     */
    public void setSkuList(List<String> skuList) {
        this.skuList = skuList;
    }


    /**
     * purchaseOK gets one consumed Purchase at a time. The other two methods get the raw list from
     * Play, which may be null.
     */
    public interface HandlePurchase{
        public void purchaseOK(@NonNull BillingResult billingResult, @Nullable Purchase purchases);
        public void purchaseCANCEL(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases);
        public void purchaseERROR(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases);
    }

    /**
     * Called with every SKU query result, including failed ones, where the list may be null or
     * empty.
     */
    public interface Billing{
        public void skuResponse(BillingResult billingResult,List<SkuDetails> skuDetailsList);
    }


    /**
     * With a caller-supplied listener, no SKU query runs automatically; the caller must trigger
     * its own follow-up.
     */
    public void startConnection(BillingClientStateListener billingClientStateListener){
        billingClient.startConnection(billingClientStateListener);
    }

    public void startConnection(){
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {

                // Code 0 is BillingResponseCode.OK; SKU details are loaded only after a successful
                // setup.
                if(billingResult.getResponseCode() == 0){
                    _LoadSku();
                }

                Log.w("DEBUG Code","InAppPurchase onBillingSetupFinished code : "+billingResult.getResponseCode());
                Log.w("DEBUG Code","InAppPurchase onBillingSetupFinished debugMessage : "+billingResult.getDebugMessage());

            }

            // Nothing reconnects here, so after a disconnect another startConnection() call is
            // needed before querying or buying.
            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }

    /**
     * Queries INAPP details for the names in skuList, caches the result and forwards it to
     * Billing. The query runs only when the client is connected; otherwise the user sees a toast
     * and nothing is cached.
     */
    private void _LoadSku(){

        if(billingClient.isReady()){

            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();

            params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);

            Log.e("DEBUG Code","Sku size : " + skuList.size());

            billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                    // Overwrites the cache even with a null or empty list, so a failed query
                    // leaves the buy button logging instead of launching.
                    skuDetailsList = list;

                    if(billing != null){
                        billing.skuResponse(billingResult,list);
                    }

                    Log.w("DEBUG Code","Client is Ready onSkuDetailsResponse");
                }
            });

            Log.w("DEBUG Code","Client is Ready");
        }else{
            Toast.makeText(context,"Billing Client is not ready",Toast.LENGTH_LONG).show();

            Log.d("In App Purchase","Billing Client is not ready");
        }

    }



    /**
     * An empty stored login id sends the user to LoginActivity in a new cleared task and finishes
     * this activity. Otherwise the billing flow starts when SKU details are cached, and a Pending
     * record is posted either way.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {


            if(appPref.getLoginId().equals("")){
                Toast.makeText(context, "After Login Try Again...", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(context, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
                activity.finish();
            }else{
                if(skuDetailsList != null){

                    if(skuDetailsList.size() > 0){
                        // Only the first SkuDetails is offered. With two SKU names, the second is
                        // never bought through this listener.
                        BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(0)).build();
                        billingClient.launchBillingFlow(activity,flowParams);
                    }else{
                        Log.e("In App Purchase","Sku Details not set / get");
                    }

                }else{
                    Log.e("In App Purchase","Sku Details not set / get");
                }

                Toast.makeText(context,"Billing Client -> Launch Billing Flow",Toast.LENGTH_LONG).show();

                // launchBillingFlow returns before the user finishes, so this Pending record is
                // sent while the purchase outcome is still unknown, and even when no flow was
                // launched.
                purchaseOKApi("Pending",context);
            }



        }
    };


    /**
     * Shows a wait dialog and posts the remove-ads record as form fields. When the server answers
     * with status "true" and the status sent was COMPLETE, it sets the local remove-ads flag and
     * shows a success alert. Any other reply shows an error alert, and a network failure only
     * closes the dialog and logs.
     */
    public void purchaseOKApi(final String purchaseStatus,final Context context){


        Log.e("Temp Log check","load G");


        PublicMethod.PleaseWaitShow(context);

        // The login id is what is sent as device_unique_no.
        String deviceID = appPref.getLoginId();
        String currentDate = DateUtils.getStringDate("yyyy-MM-dd HH:mm:ss");
        // Start and expiry use the same yyyy-MM-dd HH:mm:ss format. The expiry is built from
        // DateUtils.plusDays(now, 28), so it keeps the time of day of the purchase.
        String plus28Days = DateUtils.getStringDate("yyyy-MM-dd HH:mm:ss", DateUtils.plusDays(new Date(),28));







        HashMap<String,String> params = new HashMap<>();
        params.put("acc-key",appPref.getSession());
        params.put("device_type","Android");
        params.put("device_unique_no",deviceID);
        params.put("buy_remove_ads_time",currentDate);
        params.put("remove_buy_ads_status",purchaseStatus);
        params.put("product_code","whats_tool_ads_remove_one_month");
        params.put("remove_ads_exipre_time",plus28Days);

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        Log.e("Temp Log check","load H");

        Call<StatusMessageResponse> call = apiInterface.REMOVE_ADS_API_CALL(params);

        call.enqueue(new Callback<StatusMessageResponse>() {
            @Override
            public void onResponse(Call<StatusMessageResponse> call, Response<StatusMessageResponse> response) {


                Log.e("Temp Log check","load I");

                PublicMethod.dismissDialog();

                boolean error = false;

                if(response.isSuccessful()){
                    if(response.body()!= null){
                        // Success is decided by the server's status text equalling "true", not by
                        // the HTTP code alone.
                        if(response.body().status.equals("true")){
                            error=false;
                            String status = purchaseStatus;

                            // The upper-casing makes "Complete" and "complete" match too. A
                            // "Pending" status passes the check above but changes nothing and
                            // shows no alert.
                            if(status.toUpperCase().equals("COMPLETE")){
                                appPref.setRemoveAdsStatus(true);

                                // Dismissing the alert relaunches SplashActivity as a new cleared
                                // task and finishes the activity.
                                PublicMethod._LoadAlert(context,"Success! Plan Buy Successfully (Update Validate in few minutes)... Thank You")
                                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        Intent intent = new Intent(context, SplashActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        context.startActivity(intent);
                                        activity.finish();
                                    }
                                });
                            }
                        }else{
                            error=true;
                        }
                    }else{
                        error=true;
                    }
                }else{
                    error=true;
                }

                // One alert covers all three failure paths: a non-2xx reply, an empty body and a
                // status other than "true".
                if(error){
                    PublicMethod._LoadAlert(context,"Some Error! Contact To Us... support... Details in about app");
                }



            }

            @Override
            public void onFailure(Call<StatusMessageResponse> call, Throwable t) {

                Log.e("Temp Log check","load J");

                // No alert is shown on a network failure; the dialog closes and the error only
                // goes to the log.
                PublicMethod.dismissDialog();
                Log.e("Api Exception", "In App Buy Api", t);
            }
        });

    }

}
