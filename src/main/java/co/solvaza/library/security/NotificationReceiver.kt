/*
 * Receives the billing warning notification broadcasts. It maps the "type" extra to a PopupEnum by
 * exact name and asks the application's billing manager to act again.
 */
package co.solvaza.library.security

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import co.solvaza.library.objects.PopupEnum
import co.solvaza.library.views.BaseApplication

/**
 * Action of the billing warning notifications: re-runs what failed, by the popup kind in the
 * "type" extra (verify again or retry). Intents without a kind do nothing.
 */
class NotificationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Does nothing unless the application object is a BaseApplication.
        val app = context.applicationContext as? BaseApplication ?: return
        val type = PopupEnum.values().firstOrNull { it.name == intent.getStringExtra("type") } ?: return
        // VERIFY and PURCHASE both query purchases again, PRODUCT reloads products, and CONNECT
        // restarts the whole billing manager.
        when (type) {
            PopupEnum.VERIFY, PopupEnum.PURCHASE -> app.getBillingManager().queryPurchases()
            PopupEnum.PRODUCT -> app.getBillingManager().queryProducts()
            PopupEnum.CONNECT -> app.restartBillingManager()
        }
    }
}
