/*
 * Shows a text message as an overlay window, with one window showing at a time across instances.
 * The constructor sets up shared static layout params and a Handler, and inflates a view only when
 * no toast is showing. show() either adds that view or updates the showing toast's text, then
 * schedules a TimerTask that messages the Handler after the duration to remove the view and reset
 * the shared state. Calling show() again first cancels the pending removal, so the time restarts.
 */
package app.toast2;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import app.ad.toast.CustomToast;

import com.fenvenex.mediation.R;

import java.util.Timer;
import java.util.TimerTask;

public class FloatToast {

    public static TimerTask timerTask;
    public static Handler handler = null;
    public static Timer timer;
    public static WindowManager.LayoutParams layoutParams;

    public WindowManager windowManager;
    public CharSequence message;
    /**
     * 2000 ms for type 0, 3500 ms for type 1; any other type keeps the 2000 ms default.
     */
    public Long duration = 2000L;
    public CustomToast toast;
    public View view;
    public static CustomToast currentToast;

    public FloatToast(Context mContext, CharSequence text, int type, int layoutType) {
        windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        message = text;
        if (type == 0)
            duration = 2000L;
        else if (type == 1)
            duration = 3500L;
        // Built once and shared by all instances; the window type follows the API level:
        // application overlay on O and later, phone window above M and below O, toast window on M
        // and earlier.
        if (layoutParams == null) {
            layoutParams = new WindowManager.LayoutParams();
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.format = PixelFormat.TRANSLUCENT;
            layoutParams.windowAnimations = -1;
            layoutParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                else
                    layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else
                layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        if (handler == null) {
            // Created on the thread that builds the first instance, so that thread needs a Looper;
            // it removes the view of the instance that created it.
            handler = new Handler(){
                /** 隐藏toast */
                @Override
                public void handleMessage(Message msg) {
                    try {
                        // Removal failures are ignored, e.g. when the view was never added.
                        windowManager.removeView(view);
                    } catch (Exception ignored) {
                    }
                    if (timerTask != null) {
                        timerTask.cancel();
                        timerTask = null;
                    }
                    if (currentToast != null) {
                        currentToast.cancel();
                        currentToast = null;
                    }
                    toast = null;
                    view = null;
                    // Clearing the handler lets the next instance create a fresh one bound to its
                    // own view.
                    handler = null;
                }
            };
        }
        if (currentToast == null) {
            toast = new CustomToast(mContext);
            View layout = null;
            LayoutInflater mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Only layoutType 1 inflates xm_layout_toast and takes messageView from it.
            if (layoutType == 1) {
                layout = mLayoutInflater.inflate(R.layout.xm_layout_toast, null);
                toast.messageView = layout.findViewById(R.id.msg);
            }
            toast.messageView.setText(message);
            toast.setView(layout);
            View tempView = toast.getView();
            if (view != null)
                try {
                    windowManager.removeView(view);
                } catch (Exception ignored) {}
            view = tempView;
        }
    }

    /** 显示toast */
    public void show() {
        if (timer == null) {
            timer = new Timer();
        }
        // With no toast showing, this instance becomes the current one and adds its view; addView
        // errors, such as a refused overlay window, are swallowed.
        if (currentToast == null) {
            currentToast = toast;
            try {
                windowManager.addView(view, layoutParams);
            } catch (Throwable ignored) {
            }
        } else {
            // 取消移除任务
            if (timerTask != null) {
                timerTask.cancel();
            }
            // Otherwise only the showing toast's text changes, to this instance's message.
            currentToast.messageView.setText(message);
        }
        // 设置timerTask任务
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread; the Handler moves removal to its Looper thread, and a
                // null handler means removal has already run.
                if (handler != null) {
                    handler.sendEmptyMessage(1);
                }
            }
        };
        // 执行任务 并设置执行任务的延迟时间
        timer.schedule(timerTask, duration);
    }
}
