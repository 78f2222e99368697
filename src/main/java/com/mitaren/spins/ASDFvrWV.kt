/*
 * Shows a web page in a full-screen WebView, taking the URL from the "data" extra of the launching
 * intent, and subscribes the device to the Firebase topic named by R.string.notifications. File
 * uploads from the page finish in onActivityResult. That method hands the picked result to
 * whichever callback is held in filePathCallback or uploadMessage, then clears it so it fires
 * once. Back steps through WebView history and, once none is left, opens the home screen and
 * finishes.
 */
package com.mitaren.spins

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.firebase.messaging.FirebaseMessaging

import kotlinx.android.synthetic.main.activity_web_view.*

import app.web.FileChooserChromeClient
import app.web.LinkWebViewClient

class ASDFvrWV : AppCompatActivity() {

    /** Activity Result Codes  */
    private val legacyFileChooserRequestCode = 1
    /**
     * Request code checked on API 21+; public, unlike the legacy code, so it is readable outside
     * this class.
     */
    val fileChooserRequestCode = 100

    /*** For 5.0+  */
    var filePathCallback: ValueCallback<Array<Uri>>? = null

    /*** For 5.0(-)   */
    private var uploadMessage: ValueCallback<Uri>? = null

    /**
     * Looks the view up on every call through findViewById; nothing is cached here.
     */
    fun findCachedViewById(id: Int): View? = findViewById(id)

    override fun onActivityResult(requestCode : Int, resultCode : Int, data : Intent?) {
        // On API 21+ only request code 100 is handled and any other code is ignored, so the toast
        // below appears only on older versions with an unknown code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { if (requestCode == fileChooserRequestCode) {
            // With no pending callback there is nothing to answer, so the result is dropped.
            val callback = filePathCallback ?: return
            // parseResult yields null when the picker was cancelled, which still completes the
            // page's upload request.
            callback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data))
            filePathCallback = null
            } }
        else if (requestCode == legacyFileChooserRequestCode) {
                val callback = uploadMessage ?: return
                // A cancelled or empty pick passes null so the callback is still answered.
                val result : Uri? = if (data == null || resultCode != Activity.RESULT_OK) { null } else { data.data }
                callback.onReceiveValue(result)
                uploadMessage = null
        } else
            { Toast.makeText(this,"Failed to Upload Image",Toast.LENGTH_LONG).show() }
    }


    override fun onBackPressed() { if (webView.canGoBack())
        { webView.goBack() } else
        { val intent = Intent(Intent.ACTION_MAIN);
            // Finishing after launching home keeps this activity off the back stack.
            intent.addCategory(Intent.CATEGORY_HOME); intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK; startActivity(intent); finish() } }


    @SuppressLint("SetJavaScriptEnabled") override fun onCreate(savedInstanceState: Bundle?) { super.onCreate(savedInstanceState)
        // Throws if the intent has no String "data" extra; SplashActivity.openWebView supplies it.
        setContentView(R.layout.activity_web_view); val url = intent.extras!!.get("data") as String
        webView.settings.databaseEnabled = true; webView.settings.domStorageEnabled = true
        webView.settings.javaScriptEnabled = true; webView.settings.setAppCacheEnabled(true)
        webView.webChromeClient = FileChooserChromeClient(this); webView.webViewClient = LinkWebViewClient(this)
        FirebaseMessaging.getInstance().subscribeToTopic(resources.getString(R.string.notifications)); webView.loadUrl(url) } override fun onResume() {

        super.onResume() } }
