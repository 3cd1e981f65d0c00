/*
 * Drives SplashActivity under Robolectric against a StubServer on a free port, then checks what
 * the activity leaves in AppPref and which screen it opens next. setUp points the app at a fresh
 * server before each test through TestSupport, and tearDown stops it. start builds the activity,
 * and reachesHome pumps the main looper until the splash has launched MainActivity and finished.
 * addRecord posts remove-ads records through the app's own Retrofit client, so a test can seed the
 * server or prove that a stored key is accepted. Each test covers one splash outcome: a fresh
 * session, a paid or expired record, a newer version, or no server.
 */
package com.telsara.tool.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.telsara.tool.sticker.RetrofitConnection.ApiClient;
import com.telsara.tool.sticker.RetrofitConnection.ApiInterface;
import com.telsara.tool.sticker.function.AppPref;
import com.telsara.tool.sticker.function.Constant;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private StubServer server;
    /**
     * Reads and writes the same preferences as the activity, since both are built on the
     * Robolectric application context.
     */
    private AppPref appPref;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        appPref = new AppPref(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * setup() drives the activity through create, start and resume before returning it.
     */
    private SplashActivity start() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private void reachesHome(SplashActivity splash) {
        // peek leaves the intent queued so the next line can consume it with
        // getNextStartedActivity; waitFor fails the test after ten seconds if the splash never
        // starts anything.
        TestSupport.waitFor("home", () -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The splash must also have finished itself rather than staying behind the home screen.
        assertTrue(splash.isFinishing());
    }

    /** A remove-ads record posted the way InAppPurchase posts it; answers the reply's status. */
    private String addRecord(String key, String device, String status, long expiryFromNow) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("acc-key", key);
        params.put("device_type", "Android");
        params.put("device_unique_no", device);
        params.put("buy_remove_ads_time", "2024-01-01 00:00:00");
        params.put("remove_buy_ads_status", status);
        params.put("product_code", Constant.IN_APP_SKU);
        // Expiry is the current clock plus expiryFromNow milliseconds, in the same format as the
        // purchase time; a negative offset gives a past expiry, e.g. -86,400,000 yields this
        // moment one day earlier.
        params.put("remove_ads_exipre_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(System.currentTimeMillis() + expiryFromNow)));
        // execute() runs the call synchronously on the test thread, and only the status of the
        // reply body is handed back for the assertions, e.g. "true" when the server accepts the
        // key.
        return api().REMOVE_ADS_API_CALL(params).execute().body().status;
    }

    private static ApiInterface api() {
        return ApiClient.getClient().create(ApiInterface.class);
    }

    @Test
    public void freshStartStoresSessionKeepsAdsAndOpensHome() throws Exception {
        reachesHome(start());
        // With the server's default version code, no alert dialog may appear.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(appPref.getRemoveAdsStatus());
        // the stored key is one the server issued: it takes it as acc-key
        assertEquals("true", addRecord(appPref.getSession(), "device-1", "Pending", 60_000));
    }

    @Test
    public void adsRemovedOnlyWhileCompleteRecordHasNotExpired() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("app_id", Constant.APP_ID);
        // Gets a server-issued session key directly, so records can be tied to it before any
        // splash runs.
        String key = api().SET_SESSION_CALL(params).execute().body().data;
        // One day in milliseconds: 24 × 3,600,000 = 86,400,000; the L suffix keeps the product in
        // long arithmetic.
        long day = 24 * 3600_000L;
        addRecord(key, "paid", "Complete", day);
        addRecord(key, "expired", "Complete", -day);

        // The login id selects which record applies: "paid" matches the device_unique_no of the
        // unexpired Complete record.
        appPref.setLoginId("paid");
        reachesHome(start());
        assertTrue(appPref.getRemoveAdsStatus());

        // A second splash in the same test reuses the stored preferences with only the login id
        // changed, so the flag must flip back to false for the expired record.
        appPref.setLoginId("expired");
        reachesHome(start());
        assertFalse(appPref.getRemoveAdsStatus());
    }

    @Test
    public void newerVersionShowsAlertThenOpensHome() {
        // Raising the server's version code for this app id is what makes the splash show the
        // update alert.
        server.setVersionCode(Constant.APP_ID, "2");
        SplashActivity splash = start();
        TestSupport.waitFor("alert", () -> ShadowDialog.getLatestDialog() != null);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertTrue(((TextView) alert.findViewById(android.R.id.message)).getText().toString().contains("new version"));
        // Nothing has been started while the alert is up, so home opens only after the alert is
        // dismissed.
        assertNull(shadowOf(splash).peekNextStartedActivity());

        alert.dismiss();
        reachesHome(splash);
    }

    @Test
    public void serverDownKeepsStoredValuesAndOpensHome() {
        appPref.setSession("old-key");
        appPref.setRemoveAdsStatus(true);
        // Stopping the server before start makes every splash request fail, so the values set
        // above must survive untouched.
        server.stop();
        reachesHome(start());
        assertEquals("old-key", appPref.getSession());
        assertTrue(appPref.getRemoveAdsStatus());
    }
}
