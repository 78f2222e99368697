/*
 * Opens the web screen on a fixed URL before each test and checks its WebView: settings, link
 * handling, back navigation, the file chooser's hand-off through filePathCallback, and the
 * full-screen video swap with frameLayout. Client methods are called directly on the clients the
 * shadow WebView holds.
 */
package com.mitaren.spins

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.widget.FrameLayout

import app.web.FileChooserChromeClient
import app.web.LinkWebViewClient

import kotlinx.android.synthetic.main.activity_web_view.webView

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WebViewTest {
    private lateinit var screen: ASDFvrWV
    /**
     * This is read anew each time because screen is only set in open().
     */
    private val chrome get() = shadowOf(screen.webView).webChromeClient as FileChooserChromeClient
    /**
     * Holds every value a chooser callback receives, in order, including null.
     */
    private val picked = mutableListOf<Array<Uri>?>()
    /**
     * A fixed request for one image, so the chooser's intent type can be checked.
     */
    private val chooser = object : WebChromeClient.FileChooserParams() {
        override fun getMode() = MODE_OPEN
        override fun getAcceptTypes() = arrayOf("image/*")
        override fun isCaptureEnabled() = false
        override fun getTitle() = null
        override fun getFilenameHint() = null
        override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT)
    }

    @Before
    fun open() {
        val app = Host.start()
        screen = Host.open(Intent(app, ASDFvrWV::class.java).putExtra("data", "https://landing.example/welcome")) as ASDFvrWV
    }

    private fun showChooser() = chrome.onShowFileChooser(screen.webView, ValueCallback { picked.add(it) }, chooser)

    @Test
    fun pageOpensWithItsSettingsAndClients() {
        val settings = screen.webView.settings
        assertTrue(settings.javaScriptEnabled && settings.domStorageEnabled && settings.databaseEnabled)
        assertTrue(shadowOf(screen.webView).webViewClient is LinkWebViewClient)
        assertEquals("https://landing.example/welcome", shadowOf(screen.webView).lastLoadedUrl)
    }

    @Test
    fun clickedLinkLoadsInTheSameView() {
        // True means the client took the URL itself and loaded it in this view.
        assertTrue(shadowOf(screen.webView).webViewClient.shouldOverrideUrlLoading(screen.webView, "https://landing.example/next"))
        assertEquals("https://landing.example/next", shadowOf(screen.webView).lastLoadedUrl)
    }

    @Test
    fun backGoesBackThenHome() {
        // With history, back only steps the page back; without it, back starts the home screen as
        // a new task and finishes.
        shadowOf(screen.webView).setCanGoBack(true)
        screen.onBackPressed()
        assertEquals(1, shadowOf(screen.webView).goBackInvocations)
        assertFalse(screen.isFinishing)
        shadowOf(screen.webView).setCanGoBack(false)
        screen.onBackPressed()
        val home = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_MAIN, home.action)
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME) && home.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun chooserHandsOnThePickedFileOrNull() {
        assertTrue(showChooser())
        // Showing a second chooser before any result hands null to the first callback, which
        // becomes picked's first entry.
        assertTrue(showChooser())
        val request = shadowOf(screen).nextStartedActivityForResult
        assertEquals(listOf("image/*", 100), listOf(request.intent.type, request.requestCode))
        val file = Uri.parse("content://media/external/images/1")
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(file))
        // A third chooser, cancelled with no data, gets null, and afterwards no callback is kept.
        showChooser()
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        assertEquals(listOf(null, listOf(file), null), picked.map { it?.toList() })
        assertNull(screen.filePathCallback)
    }

    @Test
    fun noChooserAppShowsToast() {
        // Robolectric now fails starts that no activity resolves, so the chooser cannot open and
        // showChooser returns false.
        shadowOf(screen.application).checkActivities(true)
        assertFalse(showChooser())
        assertNull(screen.filePathCallback)
        assertEquals("Cant Open File Chooser", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun fullScreenVideoSwapsTheViews() {
        val video = View(screen)
        val frame = screen.findCachedViewById(R.id.frameLayout) as FrameLayout
        // Showing hides the page (invisible, not gone) and puts the video into the frame, and
        // hiding restores the page and takes the frame out of layout.
        chrome.onShowCustomView(video, WebChromeClient.CustomViewCallback {})
        assertEquals(listOf(View.INVISIBLE, View.VISIBLE), listOf(screen.webView.visibility, frame.visibility))
        assertSame(frame, video.parent)
        chrome.onHideCustomView()
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(screen.webView.visibility, frame.visibility))
    }
}
