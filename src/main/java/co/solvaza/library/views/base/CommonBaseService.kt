/*
 * Base service that identifies itself to RxBus with a random integer per instance and can move
 * itself to the foreground. startForeground builds a minimal ongoing notification on the given
 * channel. On Android O and later it first creates that channel, because a notification there
 * needs an existing channel. onDestroy removes the service from RxBus.
 */
package co.solvaza.library.views.base

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.IBinder
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import co.solvaza.library.R
import co.solvaza.library.managers.RxBus
import co.solvaza.library.managers.RxBusListener
import java.util.UUID

open class CommonBaseService : Service(), RxBusListener {
    /**
     * Computed on first access and then fixed, so getViewUUID returns the same value for the whole
     * life of the service.
     */
    private val uuid by lazy {
        UUID.randomUUID().hashCode()
    }

    @JvmName("uuid") private fun getUuid(): Int {
        return uuid
    }

    override fun getViewUUID(): Int {
        return getUuid()
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    fun isTablet(): Boolean {
        return resources.getBoolean(R.bool.is_tablet)
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.unRegister(this)
    }

    fun startForeground(
        channelId: String,
        channelName: String,
        serviceId: Int,
        icon: Int,
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(channelId, channelName)
        }

        val notification = NotificationCompat.Builder(this, channelId)
            .setOngoing(true)
            .setSmallIcon(icon)
            .setPriority(NotificationCompat.PRIORITY_MIN)
            .build()
        // Calls the platform Service.startForeground overload that takes an id and a Notification.
        startForeground(serviceId, notification)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(channelId: String, channelName: String): String {
        val chan = NotificationChannel(
            /* id = */
            channelId,
            /* name = */
            channelName,
            /* importance = */
            NotificationManager.IMPORTANCE_HIGH
        )
        chan.lightColor = Color.BLUE
        // This assignment replaces the IMPORTANCE_HIGH given to the constructor, so the channel is
        // created with IMPORTANCE_NONE.
        chan.importance = NotificationManager.IMPORTANCE_NONE
        chan.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        val service = (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        service.createNotificationChannel(chan)
        return channelId
    }
}
