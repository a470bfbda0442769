package app.news.load

import app.ad.helper.withContextSafely
import app.callback.DefaultCallback
import app.exception.StorageException
import app.keepalive.AppUtils
import e.a.a.n
import e.a.o0
import org.json.JSONException
import retrofit2.HttpException
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class SafeRequestCoroutine(
    private val block: suspend () -> Any?,
    private val callback: DefaultCallback<Any?>?
) {
    suspend fun execute() {
        // A callback that throws inside deliver lands in the catch too, so it can see both a
        // result and a failure.
        try {
            // Run the request off the main thread, then deliver the result on the main dispatcher
            val result = withContextSafely(o0.b) {
                block()
            }

            withContextSafely(n.b_4) {
                callback?.deliver(result)
            }
        } catch (e: Exception) {
            val str = e.toString()
            e.printStackTrace()
            AppUtils.logWithTag("数据异常：$str  ${Unit}", null, 2)
            // Network, I/O, HTTP and JSON errors report code 500 and any other exception reports
            // -1. StorageException calls onFailure directly.
            when (e) {
                is UnknownHostException, is ConnectException, is SocketTimeoutException, is IOException, is HttpException -> {

                    callback?.let { cb ->
                        AppUtils.invokeWithDefaults(cb, 500, null, 2, null)
                    }
                }
                is StorageException -> {
                    AppUtils.logWithTag("自定义异常：0  ${null}", null, 2)
                    callback?.onFailure(500, null)
                }
                is JSONException -> {

                    callback?.let { cb ->
                        AppUtils.invokeWithDefaults(cb, 500, null, 2, null)
                    }
                }
                else -> {
                    callback?.let { cb ->
                        AppUtils.invokeWithDefaults(cb, -1, null, 2, null)
                    }
                }
            }
        }
    }
}
