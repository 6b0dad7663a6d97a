/*
 * Base service that can promote itself to a foreground service with a minimal ongoing
 * notification. Subclasses call startForeground with a channel id, channel name and service id. On
 * Android O and later, a notification channel is registered first, then the notification is built
 * on that channel.
 */
package velralin.map.swl.base_lib.base

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import co.solvaza.library.R

open class BaseService : Service() {

    /**
     * Binding is not supported, so clients can only start this service.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    fun startForeground(channelId: String, channelName: String, serviceId: Int) {
        // Channels exist only from Android O; on O and later a notification must name a registered
        // channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(channelId, channelName )
        }
        val notification = NotificationCompat.Builder(this, channelId)
            .setOngoing(true)
            .setSmallIcon(R.drawable.ic_back_white)
            .setPriority(NotificationCompat.PRIORITY_MIN)
            .build()

        // The serviceId must be non-zero for the platform to accept the foreground call.
        startForeground(serviceId, notification)
    }

    private fun createNotificationChannel(channelId: String, channelName: String): String{
        val chan = NotificationChannel(channelId,
            channelName, NotificationManager.IMPORTANCE_HIGH)
        chan.lightColor = Color.BLUE
        // This overrides the HIGH importance passed to the constructor, so the channel is
        // registered with NONE.
        chan.importance = NotificationManager.IMPORTANCE_NONE
        chan.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        // Registering a channel id that already exists does not create a duplicate.
        val service = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        service.createNotificationChannel(chan)
        return channelId
    }
}
