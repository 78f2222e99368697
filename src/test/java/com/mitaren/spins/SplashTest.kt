/*
 * Drives SplashActivity against MainServer, which each test instance starts on a free port and
 * reaches through the HTTPS proxy port property. Every form the splash posts lands in posted, and
 * the landing page the server answers decides whether the web screen opens with it or the splash
 * stays.
 */
package com.mitaren.spins

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Build

import app.web.AppLinkHandler

import com.facebook.applinks.AppLinkData

import java.net.ServerSocket
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

import kotlinx.android.synthetic.main.activity_web_view.webView

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

import stubs.MainServer

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    /**
     * The server's per-connection threads write this list while the test thread reads it.
     */
    private val posted = CopyOnWriteArrayList<Map<String, String>>()
    /**
     * Port 0 takes any free port, and JUnit makes a new instance per test, so each test gets its
     * own server.
     */
    private val server: ServerSocket = MainServer.start(0, posted::add)
    private lateinit var app: Application

    @Before
    fun start() {
        System.setProperty("https.proxyPort", "${server.localPort}")
        app = Host.start()
    }

    @After
    fun stop() = server.close()

    private fun affiliate() = app.getSharedPreferences("settings_fresh", 0).getString("affiliate", null)

    private fun splash(affiliate: String? = null): SplashActivity {
        // The commit is synchronous so the splash reads the stream on its first request.
        affiliate?.let { app.getSharedPreferences("settings_fresh", 0).edit().putString("affiliate", it).commit() }
        return Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    }

    @Test
    fun returningUserOpensTheStreamsLandingPage() {
        val splash = splash("partner7")
        val web = Host.open(Host.nextStarted(splash)!!) as ASDFvrWV
        assertEquals("https://landing.example/partner7", shadowOf(web.webView).lastLoadedUrl)
        assertTrue(splash.isFinishing)
        val fields = posted.single()
        // Expected form fields are the stored stream, the default locale, no_sim as this host
        // reports it, and phone_name as device, model and manufacturer joined by underscores.
        assertEquals(listOf("23", "partner7", Locale.getDefault().language, "no_sim", Build.DEVICE + "_" + Build.MODEL + "_" + Build.MANUFACTURER),
            listOf("app_id", "stream", "locale", "sim_locale", "phone_name").map { fields[it] })
    }

    @Test
    fun unknownStreamOrFailedRequestKeepsTheSplash() {
        val unknown = splash("nobody")
        // The server answers no for an unknown stream, and two seconds without a start counts as
        // staying.
        assertNull(Host.nextStarted(unknown, 2000))
        assertEquals(1, posted.size)
        assertFalse(unknown.isFinishing)
        // Closing the server makes the next request fail, which must also leave the splash open.
        server.close()
        val failed = splash()
        assertNull(Host.nextStarted(failed, 2000))
        assertFalse(failed.isFinishing)
    }

    @Test
    fun firstLaunchWithoutLinkFetchesTheDefaultStream() {
        val splash = splash()
        val web = Host.open(Host.nextStarted(splash)!!) as ASDFvrWV
        assertEquals("https://landing.example/welcome", shadowOf(web.webView).lastLoadedUrl)
        assertEquals("default", posted.single()["stream"])
        // The default stream is sent but not stored.
        assertNull(affiliate())
    }

    @Test
    fun appLinkStoresItsStreamOnlyWhenItNamesOne() {
        val splash = splash()
        // Waiting for the splash's own first request first keeps the indexes into posted lined up.
        Host.await { posted.size >= 1 }
        fun follow(link: String) = AppLinkHandler(splash).onDeferredAppLinkDataFetched(
            AppLinkData.createFromActivity(Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).get()))
        // Each followed link adds one post, and links with no segment after /stream store nothing
        // and still send default.
        follow("https://spins.example/promo/spring")
        follow("https://spins.example/stream")
        Host.await { posted.size >= 3 }
        assertNull(affiliate())
        assertEquals(listOf("default", "default", "default"), posted.map { it["stream"] })
        follow("https://spins.example/stream/spring")
        Host.await { posted.size >= 4 }
        assertEquals("spring", affiliate())
        assertEquals("spring", posted[3]["stream"])
    }
}
