/*
 * Hosts the messaging web client in a WebView and bridges the page's file-picker and camera or
 * microphone requests to Android. Click configures the WebView, loads the page and installs a
 * WebChromeClient. For a file request it stores the page's callback in mUploadMessage and starts
 * the chooser through the activity; onActivityResult later hands the picked Uri back. For a media
 * request it either grants at once or asks for runtime permissions and keeps the request in
 * currentPermissionRequest. onRequestPermissionsResult then grants or denies it and clears it.
 */
package com.telsara.tool.sticker.Fragment;

import static android.app.Activity.RESULT_CANCELED;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.telsara.tool.sticker.MainActivity;
import com.telsara.tool.sticker.R;

import java.util.Locale;

public class WhatsWebFragment extends Fragment {
    private static final String DEBUG_TAG = "WAWEBTOGO" ;
    /**
     * Set by onShowFileChooser; while it is null, onActivityResult ignores every result.
     */
    private ValueCallback<Uri[]> mUploadMessage;
    private final static int FILECHOOSER_RESULTCODE = 200;
    /**
     * Holds at most one pending page request; a newer request overwrites it.
     */
    private PermissionRequest currentPermissionRequest = null;
    /**
     * onRequestPermissionsResult accepts only codes 201 to 203, so the storage code 204 falls
     * outside that range.
     */
    private final static int CAMERA_PERMISSION_RESULTCODE = 201;
    private final static int AUDIO_PERMISSION_RESULTCODE = 202;
    private final static int VIDEO_PERMISSION_RESULTCODE = 203;
    private final static int STORAGE_PERMISSION_RESULTCODE = 204;
    private static final String chrome = "AppleWebKit/537.36 (KHTML, like Gecko) Chrome/41.0.2228.0 Safari/537.36";
    private static final String androidCurrent = "Linux; U; Android " + Build.VERSION.RELEASE;
    /**
     * getVideoPermissions returns this same array instance, not a copy.
     */
    private static final String[] VIDEO_PERMISSION = new String[] {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };
    public View rootView;
    public WebView webView;
    public ImageView backButton;
    public String desktopUserAgent = "Mozilla/5.0 (Linux; Win64; x64; rv:46.0) Gecko/20100101 Firefox/68.0";
    /**
     * The default locale's language code becomes the last path segment, for example "en" on an
     * English device.
     */
    public String webUrl = "https://web.whatsapp.com/"+"\uD83C\uDF10"+"/"+ Locale.getDefault().getLanguage();
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if(mUploadMessage == null) {
            return;
        }
        if(requestCode == FILECHOOSER_RESULTCODE) {
            // A cancelled chooser or a result without data sends null, which tells the page no
            // file was chosen. Only getData is read, so at most one file is returned.
            if(resultCode == RESULT_CANCELED || intent.getData() == null) {
                // Nothing selected or selection aborted
                mUploadMessage.onReceiveValue(null);
            } else {
                // Single files supported for now
                Uri[] result = new Uri[] { intent.getData() };
                mUploadMessage.onReceiveValue(result);
            }
        }
        else {
            Log.d(DEBUG_TAG, "Got activity result with unknown request code " + requestCode + " - " + intent.toString() );
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The page's request kept in onPermissionRequest is answered once the dialog closes.
        if(currentPermissionRequest == null || requestCode < CAMERA_PERMISSION_RESULTCODE || requestCode > VIDEO_PERMISSION_RESULTCODE) {
            return;
        }
        // Starts false when grantResults is empty, so an interrupted dialog denies. For example,
        // [GRANTED, DENIED] ends false and the request is denied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if(granted) {
            currentPermissionRequest.grant(currentPermissionRequest.getResources());
        } else {
            currentPermissionRequest.deny();
        }
        // Cleared so that a later result cannot answer the same request a second time.
        currentPermissionRequest = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_whats_web, container, false);

        // The views must be looked up before Click uses them.
        intview();
        Click();
        return rootView;
    }

    private void Click() {
        webView.loadUrl(webUrl);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(true);
        // The desktop agent string replaces the WebView default for every request.
        webView.getSettings().setUserAgentString(desktopUserAgent);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.setWebChromeClient(new WebChromeClient() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                // Only the first listed resource picks the branch; a request listing video and
                // then audio takes this branch, and any grant covers every listed resource.
                if(request.getResources()[0].equals(PermissionRequest.RESOURCE_VIDEO_CAPTURE)) {
                    // Camera and audio
                    if( ( ContextCompat.checkSelfPermission( MainActivity._context, Manifest.permission.CAMERA ) == PackageManager.PERMISSION_DENIED )&&
                            ( ContextCompat.checkSelfPermission( MainActivity._context, Manifest.permission.RECORD_AUDIO ) == PackageManager.PERMISSION_DENIED ) ) {
                        ActivityCompat.requestPermissions( MainActivity._activity, getVideoPermissions(), VIDEO_PERMISSION_RESULTCODE);
                        // Stored after the dialog is started; onRequestPermissionsResult answers
                        // it.
                        setPermissionRequest(WhatsWebFragment.this, request);
                    }
                    // Camera Only
                    else if (ContextCompat.checkSelfPermission( MainActivity._context, Manifest.permission.CAMERA ) == PackageManager.PERMISSION_DENIED) {
                        ActivityCompat.requestPermissions( MainActivity._activity, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_RESULTCODE);
                        setPermissionRequest(WhatsWebFragment.this, request);
                    }
                    // Audio Only
                    else if (ContextCompat.checkSelfPermission( MainActivity._context, Manifest.permission.RECORD_AUDIO ) == PackageManager.PERMISSION_DENIED) {
                        ActivityCompat.requestPermissions( MainActivity._activity, new String[]{Manifest.permission.RECORD_AUDIO}, AUDIO_PERMISSION_RESULTCODE);
                        setPermissionRequest(WhatsWebFragment.this, request);
                    }
                    // nothing to request
                    else {
                        // Both runtime permissions are already held, so the page gets everything
                        // it asked for.
                        request.grant(request.getResources());
                    }
                }
                else if(request.getResources()[0].equals(PermissionRequest.RESOURCE_AUDIO_CAPTURE)) {
                    if (ContextCompat.checkSelfPermission(MainActivity._activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                        request.grant(request.getResources());
                    }
                    else {
                        ActivityCompat.requestPermissions(MainActivity._activity, new String[]{Manifest.permission.RECORD_AUDIO}, AUDIO_PERMISSION_RESULTCODE);
                        setPermissionRequest(WhatsWebFragment.this, request);
                    }
                }
                else { // PermissionRequest.RESOURCE_MIDI_SYSEX, PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID, or unknown
                    // Grant those directly
                    try {
                        request.grant(request.getResources());
                    }
                    catch (RuntimeException e) {
                        // The request is left unanswered when the grant throws.
                        Log.d(DEBUG_TAG, "Granting permissions failed", e);
                    }
                }
            }
            @SuppressLint("SetJavaScriptEnabled")
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Stored so onActivityResult can deliver the chosen file.
                setUploadMessage(WhatsWebFragment.this, filePathCallback);
                // The intent is built from the page's own chooser parameters, such as accepted
                // types.
                Intent intent = fileChooserParams.createIntent();
                MainActivity._activity.startActivityForResult(intent, FILECHOOSER_RESULTCODE);
                // Returning true tells the WebView that the callback will be invoked later, in
                // onActivityResult.
                return true;
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity._activity.onBackPressed();
            }
        });
    }

    /**
     * Static setter on the given instance; it returns its argument, which the callers here ignore.
     */
    public static PermissionRequest setPermissionRequest(WhatsWebFragment fragment, PermissionRequest request) {
        fragment.currentPermissionRequest = request;
        return request;
    }

    public static ValueCallback setUploadMessage(WhatsWebFragment fragment, ValueCallback filePathCallback) {
        fragment.mUploadMessage = filePathCallback;
        return filePathCallback;
    }

    public static String[] getVideoPermissions() {
        return VIDEO_PERMISSION;
    }

    private void intview() {
        webView=rootView.findViewById(R.id.web_view);
        backButton=rootView.findViewById(R.id.back_press);

    }
}
