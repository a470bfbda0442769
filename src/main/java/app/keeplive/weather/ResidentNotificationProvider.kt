/*
 * The contract a service's persistent notification fills. buildNotification accepts a null context
 * and intent and may return null.
 */
package app.keeplive.weather

import android.app.Notification
import android.content.Context
import android.content.Intent

/**
 * 常驻通知：所属服务、通知 id、优先级、状态和通知内容
 */
interface ResidentNotificationProvider {
    fun getServiceClass(): Class<*>
    fun getNotificationId(): Int
    fun getPriority(): Int
    fun getResidentState(): Int
    fun buildNotification(context: Context?, intent: Intent?): Notification?
}
