/*
 * Turns each incoming Firebase message into a high-priority notification that uses the title and
 * body of the message's notification part. Tapping it opens SplashActivity. R.string.notifications
 * serves as the topic name, the channel ID and the channel name. On a new token the device
 * re-subscribes to that topic. Any failure while building or posting the notification is
 * swallowed.
 */
package com.mitaren.spins

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class Push : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data;
        val notification = remoteMessage.notification;
        val topicId = resources.getString(R.string.notifications);
        // FLAG_ONE_SHOT lets this tap intent be sent only once; CLEAR_TOP drops activities above
        // an existing SplashActivity.
        val intent = Intent(this, SplashActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); val pendingIntent = PendingIntent.getActivity(this, 0 , intent , PendingIntent.FLAG_ONE_SHOT)
        try { val notificationLargeIcon = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher_round); val notificationBuilder = NotificationCompat.Builder(this, topicId)
            // A data-only message has no notification part, so this throws, the catch below
            // swallows it and nothing is shown.
            notificationBuilder.setContentTitle(notification!!.title); notificationBuilder.setAutoCancel(true)
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX)
            notificationBuilder.setContentIntent(pendingIntent)
            notificationBuilder.setSmallIcon(R.drawable.ic_stat_name)
            notificationBuilder.setLargeIcon(notificationLargeIcon)
            notificationBuilder.setStyle(NotificationCompat.BigTextStyle().bigText(notification.body)); val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The channel is created on API 26+ before every post; reposting with fixed ID 1
            // replaces the previous notification instead of stacking.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { val notificationChannel = NotificationChannel(topicId, topicId, NotificationManager.IMPORTANCE_HIGH); notificationChannel.enableLights(true); notificationChannel.lightColor = Color.GREEN; notificationManager.createNotificationChannel(notificationChannel) }; notificationManager.notify(1, notificationBuilder.build())

        } catch (e: Exception) { }
    }
    /**
     * Re-subscribes on each new token.
     */
    override fun onNewToken(token : String) { FirebaseMessaging.getInstance().subscribeToTopic(resources.getString(R.string.notifications)) } }
