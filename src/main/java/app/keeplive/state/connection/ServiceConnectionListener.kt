package app.keeplive.state.connection

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

/**
 * Binding only keeps the service alive; the binder is not used.
 */
class ServiceConnectionListener : ServiceConnection {
    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {}
    override fun onServiceDisconnected(name: ComponentName?) {}
}
