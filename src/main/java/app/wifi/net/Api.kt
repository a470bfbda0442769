package app.wifi.net

import com.zennora.net.bean.ControlBean
import retrofit2.http.GET
import retrofit2.http.Query

interface Api {
    /** The control config: ad switches, tab switches, review state and polling interval. */
    @GET("polling/config")
    suspend fun fetchPollingConfig(
        @Query("app_id") appId: String,
        @Query("device_id") deviceId: String,
        @Query("log") log: String,
        @Query("version") version: String
    ): ControlBean
}
