/*
 * Holds the process-wide Application. setApplication stores it, which BaseApp does in onCreate.
 * Any read before that falls back to reflection on the framework's ActivityThread and caches the
 * result. Both getApplication() and appContext return a non-null Application or throw
 * NullPointerException.
 */
package app.runtime

import android.app.Application
import android.content.Context
import java.lang.reflect.InvocationTargetException

/**
 * Application全局管理类
 */
object AppGlobals {

    /**
     * The JVM names keep the property accessors from clashing with the getApplication() and
     * setApplication() functions below.
     */
    @get:JvmName("peekApplication") @set:JvmName("putApplication")
    var application: Application? = null

    /**
     * Without setApplication, this reads the running Application through reflection and stores it.
     */
    fun getApplication(): Application = application ?: fetchApplication().also { application = it }

    fun setApplication(application: Application) {
        this.application = application
    }

    /**
     * Application全局的Context
     */
    val appContext: Context
        get() {
            // Reading appContext fills the same cache that getApplication() uses, so both paths
            // share one stored instance.
            if (application == null)
                application = fetchApplication()
            return  getApplication()
        }

    @Throws(NullPointerException::class)
    private fun fetchApplication(): Application {
        val app: Application
        try {
            val activityThreadClass = Class.forName("android.app.ActivityThread")

            val activityThread = activityThreadClass.getMethod("currentActivityThread")
                .invoke(null)

            val mApplication = activityThreadClass.getMethod("getApplication").invoke(activityThread)
            // A null result from the framework throws here at once instead of being returned.
            app = (mApplication ?: throw NullPointerException("u should init first")) as Application

            return app
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }
        // This is reached only after one of the four caught reflection exceptions has been
        // printed, so callers see the same NullPointerException as for a null result.
        throw NullPointerException("u should init first")
    }
}
