/*
 * Queues a low-priority task that registers a receiver for the close-system-dialogs broadcast. The
 * receiver passes the broadcast's "reason" extra to every registered MessageListener that is still
 * reachable. Listeners are held through WeakValue. register adds a new wrapper, and unregister
 * removes a freshly built one, so removal depends on how WeakValue defines equals and hashCode.
 */
package app.install;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.core.listener.Dispatcher2;
import app.core.listener.MessageListener;
import app.sdk.api.AppEnvironmentWrapper;
import app.sdk.api.Priority;
import app.sdk.api.Task;
import app.sdk.api.WeakValue;

import java.util.HashSet;
import java.util.Set;

//Listens for system dialog close
public class SystemDialogMonitor implements Dispatcher2 {
    /**
     * Entries whose listener has been collected are skipped during dispatch but stay in the set.
     */
    public final Set<WeakValue<MessageListener>> listeners = new HashSet<>();

    public SystemDialogMonitor(final Application application) {
        AppEnvironmentWrapper.defaultInstance.submitTask(new Task() {
            @Override
            public void run() {
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
                application.registerReceiver(new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // The action is checked again even though the filter admits only this one
                        // action.
                        if (intent.getAction().equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
                            // The reason is null when the broadcast carries no such extra, and it
                            // is passed on unchanged.
                            String reason = intent.getStringExtra("reason");
                            for (WeakValue<MessageListener> weak : listeners) {
                                MessageListener listener = weak.get();
                                if (listener != null) {
                                    listener.onMessage(reason);
                                }
                            }
                        }
                    }
                }, filter);
            }

            @Override
            public Priority getPriority() {
                return Priority.LOW;
            }

            @Override
            public String getTag() {
                return "CloseSystemDialogs";
            }
        });
    }

    @Override
    public void register(MessageListener listener) {
        listeners.add(new WeakValue<MessageListener>(listener));
    }

    @Override
    public void unregister(MessageListener listener) {
        // HashSet removal matches by equals and hashCode, so this only removes an entry if
        // WeakValue compares wrappers by their referent.
        listeners.remove(new WeakValue<MessageListener>(listener));
    }
}
