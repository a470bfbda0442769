/*
 * Measures one HTTP download or upload of TEST_BYTES on its own thread. start runs transfer on a
 * thread named after the subclass. The subclass calls count for each chunk, which adds to the
 * total and refreshes lastSpeed once a 200 ms window has passed. Callers poll isDone and lastSpeed
 * and read speed at the end; the timing fields are written only by the worker thread.
 */
package app.net.ping

import app.config.HostSetting
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * 测速：一次下载或上传，期间每 200ms 更新一次实时速度，结束后给出平均速度（Mbps）
 */
abstract class TransferSpeedTester {

    /** Speed over the latest sampling window, in Mbps. */
    @Volatile
    var lastSpeed = 0.0
        protected set

    @Volatile
    var isDone = false
        protected set

    @Volatile
    private var totalBytes = 0L
    private var startTime = 0L
    private var endTime = 0L
    private var windowStart = 0L
    private var windowBytes = 0L

    fun start() {
        Thread({
            startTime = System.nanoTime()
            windowStart = startTime
            try {
                transfer()
            } catch (e: Exception) {
                e.printStackTrace()
                // A failed transfer zeroes the total, so speed reports 0.0.
                totalBytes = 0L
            }
            endTime = System.nanoTime()
            // Written last, so a reader that sees isDone true through this volatile write also
            // sees endTime and totalBytes.
            isDone = true
        }, javaClass.simpleName).start()
    }

    /** Average speed of the finished transfer in Mbps; 0.0 before it ends or when it failed. */
    fun speed(): Double {
        if (!isDone || totalBytes == 0L) return 0.0
        return mbps(totalBytes, endTime - startTime)
    }

    protected fun count(bytes: Int) {
        totalBytes += bytes
        windowBytes += bytes
        val now = System.nanoTime()
        if (now - windowStart >= 200_000_000L) {
            lastSpeed = mbps(windowBytes, now - windowStart)
            windowStart = now
            windowBytes = 0L
        }
    }

    protected abstract fun transfer()

    /**
     * Converts to bits per second divided by 1e6. For example, 8,388,608 bytes in 2 s gives
     * 67,108,864 bits / 2 / 1e6 ≈ 33.55 Mbps, and an interval of zero or less gives 0.0.
     */
    private fun mbps(bytes: Long, nanos: Long): Double = if (nanos <= 0) 0.0 else bytes * 8.0 / (nanos / 1e9) / 1e6

    companion object {
        const val TEST_BYTES = 8 * 1024 * 1024
        const val TIMEOUT_MS = 10_000

        fun open(path: String): HttpURLConnection =
            (URL(HostSetting.url("http://speedtest.example$path")).openConnection() as HttpURLConnection).apply {
                connectTimeout = TIMEOUT_MS
                readTimeout = TIMEOUT_MS
            }
    }
}

class DownloadSpeedTester : TransferSpeedTester() {
    override fun transfer() {
        val connection = open("/speedtest/download?size=$TEST_BYTES")
        connection.inputStream.use { input: InputStream ->
            val buffer = ByteArray(16 * 1024)
            while (true) {
                val read = input.read(buffer)
                if (read < 0) break
                count(read)
            }
        }
    }
}

class UploadSpeedTester : TransferSpeedTester() {
    override fun transfer() {
        val connection = open("/speedtest/upload")
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setFixedLengthStreamingMode(TEST_BYTES)
        // The bytes cycle through all 256 values because toByte wraps the index.
        val buffer = ByteArray(16 * 1024) { it.toByte() }
        connection.outputStream.use { output: OutputStream ->
            var left = TEST_BYTES
            while (left > 0) {
                // 8 MiB is exactly 512 buffers of 16 KiB, so n is always the full buffer size.
                val n = minOf(left, buffer.size)
                output.write(buffer, 0, n)
                count(n)
                left -= n
            }
        }
        // A non-200 reply throws into start's catch, so speed becomes 0.0 even though every byte
        // was counted.
        if (connection.responseCode != HttpURLConnection.HTTP_OK) throw IllegalStateException("upload ${connection.responseCode}")
    }
}
