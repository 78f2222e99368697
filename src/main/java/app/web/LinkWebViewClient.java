/*
 * Keeps every link navigation inside the app by loading the URL in the host's cached webView and
 * returning true, so no external browser is opened.
 */
package app.web;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mitaren.spins.ASDFvrWV;
import com.mitaren.spins.R;

public final class LinkWebViewClient extends WebViewClient {
    public final ASDFvrWV host;

    public LinkWebViewClient(ASDFvrWV host) {
        super();
        this.host = host;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        ((WebView) host.findCachedViewById(R.id.webView)).loadUrl(url);
        return true;
    }
}
