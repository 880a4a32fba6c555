/*
 * Shows the service terms in a WebView, with JavaScript turned on, loading the URL from Urls; the
 * register screen's terms link opens it.
 */
package com.ixnovel.tiantianlianche_t.activity;

import android.webkit.WebView;

import com.ixnovel.tiantianlianche_t.R;
import com.ixnovel.tiantianlianche_t.activity.base.BaseActivity;
import com.ixnovel.tiantianlianche_t.http.Urls;

public class ServiceTermsActivity extends BaseActivity {

    private WebView mWebView;

    @Override
    public void initViewAndListener() {
        mWebView = (WebView) findViewById(R.id.web_view_service_terms);
        mWebView.getSettings().setJavaScriptEnabled(true);
        String url = Urls.getServiceTermsUrl();
        mWebView.loadUrl(url);
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_service_terms;
    }
}
