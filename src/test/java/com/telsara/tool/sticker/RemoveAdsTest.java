/*
 * Robolectric tests of the remove-ads flow against a StubServer that starts before each test and
 * stops after it. The tests drive splash, login and the settings screen, then read back through
 * reported what the server stored. TestSupport.waitFor polls until a condition holds, which covers
 * replies that arrive later. Login, session and remove-ads state carry across activities through
 * AppPref, so the order of those writes and of each splash run decides what the server sees.
 */
package com.telsara.tool.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.google.gson.Gson;
import com.telsara.tool.sticker.Fragment.SeetingFragment;
import com.telsara.tool.sticker.RetrofitConnection.ApiClient;
import com.telsara.tool.sticker.RetrofitConnection.ApiInterface;
import com.telsara.tool.sticker.StickerFunction.StickerPackDetailsActivity;
import com.telsara.tool.sticker.function.AppPref;
import com.telsara.tool.sticker.function.Constant;
import com.telsara.tool.sticker.jsonclass.RemoveAdsCheck;
import com.telsara.tool.sticker.jsonclass.Sticker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** Remove ads: billing's part is played only through the listeners InAppPurchase hands it. */
@RunWith(RobolectricTestRunner.class)
public class RemoveAdsTest {
    private StubServer server;
    private AppPref pref;
    private ShadowApplication app;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // The tests read and set login, session and remove-ads state through this instance, and
        // the assertions rely on it seeing what the activities wrote.
        pref = new AppPref(RuntimeEnvironment.getApplication());
        app = shadowOf(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Runs SplashActivity until it finishes, then checks that it started MainActivity, taking that
     * intent off the queue.
     */
    private void splash(Intent intent) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        TestSupport.waitFor("splash done", splash::isFinishing);
        nextStarted(MainActivity.class);
    }

    /**
     * Opens a fresh MainActivity, taps the settings entry and idles the looper so the
     * SeetingFragment is committed before it is returned.
     */
    private SeetingFragment settings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (SeetingFragment) main.getSupportFragmentManager().findFragmentById(R.id.home_container);
    }

    private static ApiInterface api() {
        return ApiClient.getClient().create(ApiInterface.class);
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    /** The statuses the server holds for the logged-in device, asked through its check API. */
    private List<String> reported() {
        Map<String, String> params = new HashMap<>();
        // Sends the stored session as acc-key and the login id as device_unique_no, so changing
        // either changes whose statuses come back.
        params.put("acc-key", pref.getSession());
        params.put("device_unique_no", pref.getLoginId());
        List<String> statuses = new ArrayList<>();
        try {
            // The list keeps the server's order, which the Arrays.asList comparisons depend on.
            for (RemoveAdsCheck.Datum d : api().REMOVE_ADS_CHECK_CALL(params).execute().body().data) {
                statuses.add(d.removeBuyAdsStatus);
            }
        } catch (IOException e) {
            // Rethrown unchecked so the call can run inside waitFor's lambda.
            throw new UncheckedIOException(e);
        }
        return statuses;
    }

    private Intent nextStarted(Class<?> activity) {
        Intent intent = app.getNextStartedActivity();
        // Each call takes one start off the queue; a different activity class fails here.
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void withoutPlayStoreRemoveAdsDoesNothingAndNoFillHidesTheAd() {
        // Stopping at start lets the ad view be checked before the no-fill answer hides it on
        // resume.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).create().start();
        View ad = home.get().findViewById(R.id.ad_view);
        assertEquals(View.VISIBLE, ad.getVisibility()); // until the no-fill answer arrives
        home.resume().visible();
        assertEquals(View.GONE, ad.getVisibility());

        SeetingFragment settings = settings();
        // Under Robolectric the billing client is not ready, so the click must start nothing and
        // show no toast.
        assertFalse(settings.inAppPurchase.getBillingClient().isReady());
        settings.removeAdsText.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(app.getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void loginThenEachOutcomeIsReportedAndAnUnissuedSessionIsRefused() {
        splash(null);
        SeetingFragment settings = settings();
        // Hands billing an OK answer with an empty list before the click; with no login stored,
        // the click must finish the activity and start LoginActivity.
        settings.inAppPurchase.billing.skuResponse(result(BillingResponseCode.OK), new ArrayList<>());
        settings.removeAdsText.performClick();
        assertTrue(settings.activity.isFinishing());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, nextStarted(LoginActivity.class)).setup().get();
        login.findViewById(R.id.login_button).performClick();
        // An empty email is refused with a toast and starts nothing.
        assertEquals(login.getString(R.string.login_email_empty), ShadowToast.getTextOfLatestToast());
        assertNull(app.getNextStartedActivity());
        ((EditText) login.findViewById(R.id.login_email)).setText("user@example.com");
        login.findViewById(R.id.login_button).performClick();
        assertEquals("user@example.com", pref.getLoginId());
        Intent restart = nextStarted(SplashActivity.class);
        // NEW_TASK together with CLEAR_TASK restarts the app from splash with no older activity
        // left on the task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        assertTrue(login.isFinishing());
        splash(restart);

        settings = settings();
        settings.inAppPurchase.billing.skuResponse(result(BillingResponseCode.OK), new ArrayList<>());
        settings.removeAdsText.performClick();
        // The click itself reports Pending; cancel and error then add Cancel and Fail, so the list
        // grows in exactly that order.
        TestSupport.waitFor("Pending", () -> reported().equals(Arrays.asList("Pending")));
        settings.inAppPurchase.getPurchasesUpdatedListener().onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null);
        TestSupport.waitFor("Cancel", () -> reported().equals(Arrays.asList("Pending", "Cancel")));
        settings.inAppPurchase.getPurchasesUpdatedListener().onPurchasesUpdated(result(BillingResponseCode.ERROR), null);
        TestSupport.waitFor("Fail", () -> reported().equals(Arrays.asList("Pending", "Cancel", "Fail")));

        // The server must refuse a session it never issued: the error alert appears and the
        // remove-ads flag stays false.
        pref.setSession("not-issued");
        settings.inAppPurchase.purchaseOKApi("Complete", settings.context);
        TestSupport.waitFor("error alert", () -> ShadowDialog.getLatestDialog() != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().startsWith("Some Error!"));
        assertFalse(pref.getRemoveAdsStatus());
    }

    @Test
    public void aCompleteReportRemovesAdsFromTheNextStartOn() throws Exception {
        pref.setLoginId("buyer@example.com");
        splash(null);
        SeetingFragment settings = settings();
        settings.inAppPurchase.purchaseOKApi("Complete", settings.context);
        TestSupport.waitFor("stored", () -> reported().equals(Arrays.asList("Complete")));
        // Success needs both a dialog on screen and the local flag set.
        TestSupport.waitFor("success alert", () -> ShadowDialog.getLatestDialog() != null && pref.getRemoveAdsStatus());
        pref.setRemoveAdsStatus(false); // the next start must take it from the server
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // Dismissing the success alert starts SplashActivity; running it must set the flag again,
        // which the cleared value makes visible.
        splash(nextStarted(SplashActivity.class));
        assertTrue(pref.getRemoveAdsStatus());

        View ad = Robolectric.buildActivity(MainActivity.class).create().start().get().findViewById(R.id.ad_view);
        assertEquals(View.GONE, ad.getVisibility()); // at once: no ad is asked for

        // Takes the first pack from the stub server and passes it as JSON in the data extra, the
        // form StickerPackDetailsActivity is started with here.
        Sticker.Datum pack = api().STICKER_CALL(new HashMap<>()).execute().body().data.get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StickerPackDetailsActivity.class)
                .putExtra("data", new Gson().toJson(pack));
        StickerPackDetailsActivity details = Robolectric.buildActivity(StickerPackDetailsActivity.class, intent).setup().get();
        details.addWhatsAppButton.performClick();
        Dialog download = ShadowDialog.getLatestDialog(); // shown by DownloadFile, with no ad in between
        assertTrue(download.isShowing());
        assertEquals("In progress...", String.valueOf(shadowOf(download).getTitle()));
        File tray = new File(Constant.getStickerDirectoryPath(details) + "/" + pack.title, pack.trySticker);
        // The tray file lands in the sticker directory under a folder named after the pack title;
        // waiting for it proves the download ran to the end.
        TestSupport.waitFor("download", tray::exists);
    }
}
