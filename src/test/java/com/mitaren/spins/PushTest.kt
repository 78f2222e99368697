/*
 * Checks what Push does with incoming FCM messages and new tokens, in a fresh Host.start() process
 * per test. Notifications are read back from Robolectric's shadow NotificationManager, and topic
 * subscriptions from the preference file where Firebase queues them.
 */
package com.mitaren.spins

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle

import com.google.firebase.messaging.RemoteMessage

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushTest {
    private lateinit var app: Application
    /**
     * These are getters rather than fields because app is only assigned in start().
     */
    private val manager get() = app.getSystemService(NotificationManager::class.java)!!
    private val notifications get() = shadowOf(manager)

    @Before
    fun start() {
        app = Host.start()
    }

    /**
     * Each call sets up a new Push service and delivers one message whose extras are the given
     * string pairs.
     */
    private fun receive(vararg fields: Pair<String, String>) =
        Robolectric.setupService(Push::class.java).onMessageReceived(RemoteMessage(Bundle().apply { fields.forEach { putString(it.first, it.second) } }))

    @Test
    fun notificationMessageIsPosted() {
        // The gcm.n.* keys are where RemoteMessage carries a notification's title and body.
        receive("gcm.n.title" to "Free spins", "gcm.n.body" to "Ten spins are waiting", "gcm.n.e" to "1")
        val posted = notifications.getNotification(1)
        assertEquals(listOf("Free spins", "Ten spins are waiting", "notifications", R.drawable.ic_stat_name),
            listOf(posted.extras.getString(Notification.EXTRA_TITLE), posted.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString(), posted.channelId, posted.smallIcon.resId))
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel("notifications").importance)
        assertTrue(posted.flags and Notification.FLAG_AUTO_CANCEL != 0)
        // Tapping the notification must reopen the splash with CLEAR_TOP set.
        val open = shadowOf(posted.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, open.component!!.className)
        assertTrue(open.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
    }

    @Test
    fun dataOnlyMessagePostsNothing() {
        // There are no gcm.n.* keys, so the message has no notification part and nothing may be
        // posted.
        receive("offer" to "spins")
        assertEquals(0, notifications.size())
    }

    @Test
    fun newTokenAndWebViewSubscribeToTheTopic() {
        val topics = app.getSharedPreferences("com.google.android.gms.appid", 0)
        // Host.await returns false on timeout, so the assertion after it then shows the queue's
        // actual content.
        fun awaitQueue(expected: String) {
            Host.await { topics.getString("topic_operation_queue", "") == expected }
            assertEquals(expected, topics.getString("topic_operation_queue", ""))
        }
        Robolectric.setupService(Push::class.java).onNewToken("token")
        awaitQueue(",S!notifications")
        Host.open(Intent(app, ASDFvrWV::class.java).putExtra("data", "https://landing.example/welcome"))
        // Opening the web screen appends a second subscribe entry for the same topic rather than
        // being skipped.
        awaitQueue(",S!notifications,S!notifications")
    }
}
