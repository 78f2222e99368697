/*
 * Runs the app under Robolectric the way a user's launch would: optional system properties seed a
 * stored stream and a push message, then it follows each screen the app starts until the web
 * screen is reached or nothing more starts, printing the posted notifications, each screen, the
 * loaded page and the latest toast.
 */
package com.mitaren.spins

import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle

import com.google.firebase.messaging.RemoteMessage

import kotlinx.android.synthetic.main.activity_web_view.webView

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The start (see the README): launches the app as Android would and prints what the user sees. */
@RunWith(RobolectricTestRunner::class)
class Launcher {
    @Test
    fun start() {
        val app = Host.start()
        // With -Daffiliate set, the stored stream makes the splash behave as for a returning user,
        // as SplashTest's splash() does.
        System.getProperty("affiliate")?.let { app.getSharedPreferences("settings_fresh", 0).edit().putString("affiliate", it).commit() }
        System.getProperty("push.title")?.let { title ->
            val message = Bundle().apply { putString("gcm.n.title", title); putString("gcm.n.body", System.getProperty("push.body")); putString("gcm.n.e", "1") }
            Robolectric.setupService(Push::class.java).onMessageReceived(RemoteMessage(message))
            for (n in shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications) {
                println("notification on channel ${n.channelId}: ${n.extras.getCharSequence(Notification.EXTRA_TITLE)} / ${n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT)}")
            }
        }
        var screen = Host.open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        println("screen: ${screen.javaClass.simpleName} \"${screen.title}\"")
        // Each step waits up to 15 seconds for the next start, and none ends the chain on the
        // current screen.
        while (screen !is ASDFvrWV) {
            val next = Host.nextStarted(screen) ?: break
            screen = Host.open(next)
            println("screen: ${screen.javaClass.simpleName} \"${screen.title}\"")
        }
        if (screen is ASDFvrWV) println("web view page: ${shadowOf(screen.webView).lastLoadedUrl}") else println("the splash stayed")
        ShadowToast.getTextOfLatestToast()?.let { println("toast: $it") }
    }
}
