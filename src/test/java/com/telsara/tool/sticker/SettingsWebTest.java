/*
 * Robolectric tests of the whats_web and settings screens, each opened through open, which builds
 * a fresh MainActivity and taps one home entry. The web tests take the WebChromeClient from the
 * WebView shadow and act as the page would. They ask for a file and for camera and microphone
 * access, and feed the results back through the activity. The settings test follows the terms and
 * privacy links into their WebView pages and checks that logout clears the login id and returns to
 * splash.
 */
package com.telsara.tool.sticker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.telsara.tool.sticker.function.Constant;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsWebTest {
    private MainActivity activity;

    private void open(int entry) {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(entry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void whatsWebLoadsClientAndAnswersFileChooser() {
        open(R.id.whats_web);
        WebView web = activity.findViewById(R.id.web_view);
        // The default locale's language is the last path segment, so the expected URL follows
        // whatever locale the test JVM runs with.
        assertEquals("https://web.whatsapp.com/\uD83C\uDF10/" + Locale.getDefault().getLanguage(),
                shadowOf(web).getLastLoadedUrl());
        // Only checks that the user agent contains Win64, not the whole string.
        assertTrue(web.getSettings().getUserAgentString().contains("Win64"));

        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"*/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"); }
        };
        List<Uri[]> answers = new ArrayList<>();
        // Each answer from the client is appended, so the list records both the picked file and
        // the later null.
        ValueCallback<Uri[]> callback = answers::add;
        WebChromeClient client = shadowOf(web).getWebChromeClient();
        // Returning true means the client took over the chooser and will answer the callback
        // itself.
        assertTrue(client.onShowFileChooser(web, callback, params));
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri file = Uri.parse("content://media/external/images/media/1");
        // Delivers the picked URI as an OK result; the client must forward it as a one-element
        // array.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[]{file}, answers.get(0));

        // A second chooser that is cancelled must still answer null; the first pick intent is
        // reused to route the result.
        client.onShowFileChooser(web, callback, params);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals(2, answers.size());
        assertNull(answers.get(1));
    }

    @Test
    public void whatsWebAnswersPagePermissionRequestAfterDialog() {
        open(R.id.whats_web);
        WebChromeClient client = shadowOf((WebView) activity.findViewById(R.id.web_view)).getWebChromeClient();
        String[] media = {PermissionRequest.RESOURCE_VIDEO_CAPTURE, PermissionRequest.RESOURCE_AUDIO_CAPTURE};
        List<String> answers = new ArrayList<>();

        // The page asks for video and audio; the client must first request CAMERA and RECORD_AUDIO
        // and answer the page only after the result arrives.
        client.onPermissionRequest(pageRequest(media, answers));
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                asked.requestedPermissions);
        assertTrue(answers.isEmpty());
        // The shadow grant makes later permission checks pass, while onRequestPermissionsResult
        // delivers the result the client is waiting for.
        shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(List.of("grant " + String.join(",", media)), answers);

        // Both permissions are now held, so a repeated request is granted at once with no new
        // system request.
        client.onPermissionRequest(pageRequest(media, answers));
        assertEquals("grant " + String.join(",", media), answers.get(1));

        // Revoking RECORD_AUDIO makes the next audio-only request ask again for just that
        // permission.
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        client.onPermissionRequest(pageRequest(new String[]{PermissionRequest.RESOURCE_AUDIO_CAPTURE}, answers));
        asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, asked.requestedPermissions);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // A denial must call deny on the page request rather than grant fewer resources.
        assertEquals(List.of("deny"), answers.subList(2, answers.size()));
    }

    /**
     * Fake page request whose grant and deny append to answers, so a test reads the client's reply
     * as text.
     */
    private static PermissionRequest pageRequest(String[] resources, List<String> answers) {
        return new PermissionRequest() {
            public Uri getOrigin() { return Uri.parse("https://web.whatsapp.com"); }
            public String[] getResources() { return resources; }
            public void grant(String[] granted) { answers.add("grant " + String.join(",", granted)); }
            public void deny() { answers.add("deny"); }
        };
    }

    @Test
    public void settingsOpensPagesAndLogsOut() {
        open(R.id.setting);
        activity.findViewById(R.id.txt_teem_condition).performClick();
        assertPage(TermsCondition.class, Constant.TERMS);
        activity.findViewById(R.id.txt_privacy_policy).performClick();
        assertPage(PrivacyPolicy.class, Constant.POLICY);

        // Stored directly so logout has a non-empty id to clear.
        MainActivity.appPref.setLoginId("42");
        activity.findViewById(R.id.txt_logout).performClick();
        assertEquals("", MainActivity.appPref.getLoginId());
        assertEquals(SplashActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals("Logout Successfully", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Checks that the next started intent opens the given page class, builds that activity and
     * compares its WebView's last URL, then taps back_press, which must finish it.
     */
    private void assertPage(Class<? extends Activity> page, String url) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(page, intent).setup().get();
        assertEquals(url, shadowOf((WebView) shown.findViewById(R.id.web_view)).getLastLoadedUrl());
        shown.findViewById(R.id.back_press).performClick();
        assertTrue(shown.isFinishing());
    }
}
