/*
 * Runs a suspending request on the IO dispatcher and passes its result to an optional callback on
 * the main dispatcher. Exceptions other than cancellation are logged and turned into a failure
 * code. The code is 500 for IO, HTTP, storage and JSON errors and -1 for any other exception.
 */
package app.news.load

import app.callback.DefaultCallback
import app.exception.StorageException
import app.keepalive.AppUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONException
import retrofit2.HttpException
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class SafeRequestCoroutine<T>(
    private val block: suspend () -> T,
    private val callback: DefaultCallback<T>?
) {
    suspend fun execute() {
        try {
            // Run the request off the main thread, then deliver the result on the main dispatcher
            val result = withContext(Dispatchers.IO) {
                block()
            }

            withContext(Dispatchers.Main) {
                callback?.deliver(result)
            }
        } catch (e: CancellationException) {
            // CancellationException is itself an Exception, so this catch must come before the
            // general one to let cancellation propagate instead of reporting a failure.
            throw e
        } catch (e: Exception) {
            val str = e.toString()
            e.printStackTrace()
            AppUtils.logWithTag("数据异常：$str  ${Unit}")
            when (e) {
                is UnknownHostException, is ConnectException, is SocketTimeoutException, is IOException, is HttpException -> {

                    callback?.let { cb ->
                        cb.onFailure(500)
                    }
                }
                is StorageException -> {
                    AppUtils.logWithTag("自定义异常：0  ${null}")
                    callback?.onFailure(500)
                }
                is JSONException -> {

                    callback?.let { cb ->
                        cb.onFailure(500)
                    }
                }
                else -> {
                    // Exceptions that match none of the types above, including runtime errors from
                    // block, report -1.
                    callback?.let { cb ->
                        cb.onFailure(-1)
                    }
                }
            }
        }
    }
}
