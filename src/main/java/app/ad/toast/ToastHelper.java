/*
 * Picks how to show a short message. When notifications are reported disabled, except on one
 * device model, the message goes to a FloatToast on an Activity; otherwise it goes through the
 * shared CustomToast. The notification check uses NotificationManager from API level 24 and
 * AppOpsManager through reflection below that.
 */
package app.ad.toast;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import app.activity.ActivityTracker;
import app.toast2.FloatToast;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 检测Toast显示状态
 */
public class ToastHelper {
    /**
     * Created when the class loads, bound to the main looper.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static boolean areNotificationsEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= 24) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            return notificationManager.areNotificationsEnabled();
        } else {
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            try {
                Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", new Class[]{int.class, int.class, String.class});
                Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
                // OP_POST_NOTIFICATION is read as a static field, so the object passed to get is
                // ignored.
                int value = (int) opPostNotificationValue.get(Integer.class);
                // Any mode other than MODE_ALLOWED counts as disabled.
                return ((int) checkOpNoThrowMethod.invoke(appOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
            } catch (NoSuchMethodException | NoSuchFieldException | InvocationTargetException | IllegalAccessException | RuntimeException | ClassNotFoundException ignored) {
                // If reflection fails, notifications are assumed enabled, which leads to the
                // CustomToast path.
                return true;
            }
        }
    }

    public static void showToast(Context context, String message, int duration) {
        try {
            if (!areNotificationsEnabled(context)) {
                // On this one model the check result is ignored and the code falls through to
                // CustomToast.
                if (!"OPPO R11".equals(Build.MODEL)) {
                    if (context instanceof Activity) {
                        FloatToast toast = new FloatToast(context, message, duration, 1);
                        toast.show();
                        return;
                    } else {
                        // For a non-Activity context the tracker's current activity is used; if
                        // there is none, nothing is shown.
                        Activity activity = ActivityTracker.instance.currentActivity;
                        if (activity != null) {
                            FloatToast toast = new FloatToast(activity, message, duration, 1);
                            toast.show();
                        }
                        return;
                    }
                }
            }
            CustomToast toast = CustomToast.makeText(context, message, duration);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
