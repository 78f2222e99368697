/*
 * Bridges WebView browser events to the ASDFvrWV host. File-chooser requests start an image picker
 * through the host, which keeps the pending callback and the request code used to answer it. When
 * WebView shows a custom view, such as full-screen video, it goes into the host's frameLayout
 * while the webView is hidden. Hiding it reverses this.
 */
package app.web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.mitaren.spins.ASDFvrWV;
import com.mitaren.spins.R;

public final class FileChooserChromeClient extends WebChromeClient {
    public final ASDFvrWV host;

    @Override
    public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback,
            WebChromeClient.FileChooserParams fileChooserParams) {

        // A chooser that is still open is answered with null first, so its callback is settled
        // before the new one replaces it in the host.
        if (host.getFilePathCallback() != null) {
            ValueCallback pendingCallback = host.getFilePathCallback();
            pendingCallback.onReceiveValue(null);
            host.setFilePathCallback(null);
        }
        host.setFilePathCallback(filePathCallback);
        // The platform-built intent is narrowed so only images can be picked.
        Intent intent = fileChooserParams.createIntent().setType("image/*");

        try {
            host.startActivityForResult(intent, host.getFileChooserRequestCode());
            return true;
        } catch (ActivityNotFoundException e) {
            host.setFilePathCallback(null);
            Toast.makeText(host, "Cant Open File Chooser", Toast.LENGTH_LONG).show();
            return false;
        }
    }

    public FileChooserChromeClient(ASDFvrWV host) {
        super();
        this.host = host;
    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        WebView webView = (WebView) host.findCachedViewById(R.id.webView);
        webView.setVisibility(View.VISIBLE);
        FrameLayout frameLayout = (FrameLayout) host.findCachedViewById(R.id.frameLayout);
        frameLayout.setVisibility(View.GONE);
        // Removing the child lets the next onShowCustomView add a fresh view to an empty frame.
        frameLayout.removeAllViews();
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
        WebView webView = (WebView) host.findCachedViewById(R.id.webView);
        webView.setVisibility(View.INVISIBLE);
        FrameLayout frameLayout = (FrameLayout) host.findCachedViewById(R.id.frameLayout);
        frameLayout.setVisibility(View.VISIBLE);
        frameLayout.addView(view);
    }
}
