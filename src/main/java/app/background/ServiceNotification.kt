/*
 * Implements ResidentNotificationProvider with fixed answers: the service class passed to the
 * constructor, zero for both id and priority, and no built notification.
 */
package app.background

import android.app.Notification
import android.content.Context
import android.content.Intent
import app.keeplive.weather.ResidentNotificationProvider

class ServiceNotification(@JvmField val serviceClass: Class<*>) : ResidentNotificationProvider {
    override fun getServiceClass(): Class<*> {
        return serviceClass
    }

    override fun getNotificationId(): Int = 0

    override fun getPriority(): Int = 0

    override fun getResidentState(): Int = 3

    /**
     * Returns null for every context and intent, so callers never get a Notification object from
     * this provider.
     */
    override fun buildNotification(context: Context?, intent: Intent?): Notification? {
        return null
    }
}
