package com.mitaren.spins

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.webkit.WebChromeClient

import com.google.firebase.FirebaseApp

import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** Android's part, played on Robolectric: what the system does for the app at process start and between screens. */
object Host {
    /** Creates the manifest's content providers, as Android does at process start; this host has no Play services. */
    fun start(): Application {
        val app = RuntimeEnvironment.getApplication()
        // Binding the advertising-id service fails at once, as on a device without Play services.
        shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START")
        FirebaseApp.clearInstancesForTest() // each test is a new process, which has no FirebaseApp yet
        // Android creates providers highest initOrder first. Acquiring a client creates the
        // provider, and the client is closed straight away.
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers!!
            .sortedByDescending { it.initOrder }
            .forEach { app.contentResolver.acquireContentProviderClient(it.authority)?.close() }
        return app
    }

    /** Opens the activity that the intent names, with that intent. */
    fun open(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()

    /** Keeps the main looper running until done() holds, or the time is up. */
    fun await(millis: Long = 15000, done: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + millis
        // idle() runs the tasks queued on the main looper; the sleep gives background threads time
        // to post more. A timeout gives false rather than throwing, so callers make the assertion.
        while (!done()) {
            if (System.currentTimeMillis() > deadline) return false
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return true
    }

    /** The intent with which the activity starts another one, once it does. */
    fun nextStarted(activity: Activity, millis: Long = 15000): Intent? {
        var next: Intent? = null
        // nextStartedActivity takes the intent off the queue, so a later call sees the next one or
        // null.
        await(millis) { shadowOf(activity).nextStartedActivity?.also { next = it } != null }
        return next
    }
}

/** Robolectric has no WebView provider: this gives FileChooserParams.parseResult the system's answer (the picked file, or null). */
@Implements(WebChromeClient.FileChooserParams::class)
class ShadowFileChooserParams {
    companion object {
        @JvmStatic
        @Implementation
        fun parseResult(resultCode: Int, data: Intent?): Array<Uri>? =
            data?.data?.takeIf { resultCode == Activity.RESULT_OK }?.let { arrayOf(it) }
    }
}
