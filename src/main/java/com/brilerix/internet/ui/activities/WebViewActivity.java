/*
 * The web view loads pages inside the activity through a plain WebViewClient. When "web_headers"
 * is present, it overrides "web_url". If the JSON fails to parse, the activity finishes without
 * loading anything.
 */
package com.brilerix.internet.ui.activities;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.ui.helpers.BaseActivity;

import com.brilerix.internet.R;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Shows a web page: "web_url", or the settings answer in "web_headers" (its "url", opened with
 * its "headers").
 */
public class WebViewActivity extends BaseActivity {
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_activity);
        webView = findViewById(R.id.web_view);
        webView.setWebViewClient(new WebViewClient());
        // JavaScript is enabled for every page this screen opens.
        webView.getSettings().setJavaScriptEnabled(true);
        String url = getIntent().getStringExtra("web_url");
        HashMap<String, String> headers = new HashMap<>();
        try {
            String settings = getIntent().getStringExtra("web_headers");
            if (settings != null) {
                JSONObject json = new JSONObject(settings);
                // The JSON's url replaces web_url; if the JSON has no "url", getString throws and
                // the catch closes the screen.
                url = json.getString("url");
                JSONObject fields = json.optJSONObject("headers");
                if (fields != null)
                    for (Iterator<String> keys = fields.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        // Each header value is read as a string under its own key.
                        headers.put(key, fields.getString(key));
                    }
            }
        } catch (Exception e) {
            // Any parse error ends the activity before loadUrl is reached.
            finish();
            return;
        }
        // When no headers were given, the map is empty and the page loads with default headers.
        webView.loadUrl(url, headers);
    }
}
