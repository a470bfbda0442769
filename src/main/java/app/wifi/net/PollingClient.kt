package app.wifi.net

import app.util.AppHelper
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object PollingClient {

    /** Retrofit on the control host; null while that host is unknown. */
    val retrofit: Retrofit?
        get() = AppHelper.appViewModel.getUrl("control")?.let {
            Retrofit.Builder()
                .baseUrl(it.trimEnd('/') + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        }
}
