/*
 * Shows a web page in an in-app WebView, with a title and a back button that finishes the
 * activity. titleId and pageUrl are the hooks that subclasses such as PrivacyPolicy override to
 * show another page in the same layout.
 */
package com.telsara.tool.sticker;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.telsara.tool.sticker.function.Constant;

/**
 * Terms and conditions page, Constant.TERMS, in a WebView.
 */
public class TermsCondition extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_page);
        ((TextView) findViewById(R.id.web_page_title)).setText(titleId());
        WebView webView = findViewById(R.id.web_view);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(pageUrl());
        findViewById(R.id.back_press).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected int titleId() {
        return R.string.settings_terms_condition;
    }

    protected String pageUrl() {
        return Constant.TERMS;
    }
}
