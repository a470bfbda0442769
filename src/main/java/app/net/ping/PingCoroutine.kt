/*
 * Runs the system ping command against the host of a configured URL, reads its output line by line
 * and records reply and average round-trip times in PingStats. Each reply time is passed to the
 * callback on the main thread as it arrives. Reading stops at the summary line, at an unreachable
 * or total-loss message, or at the end of output. The finally block then closes the reader, hands
 * PingStats.avgTime to the callback once more and cancels the caller's scope.
 */
package app.net.ping

import app.config.HostSetting
import app.keepalive.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext
import java.net.URI
import java.io.BufferedReader
import java.io.InputStreamReader

class PingCoroutine(
    private val block: suspend CoroutineScope.(Double) -> Unit
) {
    suspend fun run(scope: CoroutineScope) {
        var readerRef: BufferedReader? = null
        try {
            val process = ProcessBuilder("ping", "-c 3", URI(HostSetting.url("https://www.baidu.com")).host)
                .redirectErrorStream(true)
                .start()
            readerRef = BufferedReader(InputStreamReader(process.inputStream))
            readerRef?.useLines { lines ->
                val iterator = lines.iterator()
                while (iterator.hasNext()) {
                    val line = iterator.next()
                    if (line.contains("icmp_seq") && line.contains("time=")) {
                        // Takes the second-to-last space-separated token, so "... ttl=55 time=12.3
                        // ms" yields "time=12.3" and then 12.3.
                        PingStats.lastTime = line.split(" ").let { it[it.size - 2].replace("time=", "").toDouble() }
                        withContext(Dispatchers.Main) {
                            block(PingStats.lastTime)
                        }
                    }
                    if (line.startsWith("rtt ")) {
                        // Итоговая строка: пятое поле после разбиения по '/' — среднее время отклика
                        PingStats.avgTime = line.split("/")[4].toDouble()
                        break
                    }
                    if (line.contains("Unreachable") || line.contains("Unknown") || line.contains("100% packet loss")) {
                        // Хост недоступен: выходим, не дожидаясь завершения процесса
                        return
                    }
                }
            }
            process.waitFor()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            AppUtils.runSafely {
                readerRef?.close()
            }
            // Runs after success, early return and exception alike, so the callback always gets
            // avgTime, which keeps its previous value (0.0 at start) when no summary line was
            // parsed.
            withContext(Dispatchers.Main) {
                block(PingStats.avgTime)
            }
            scope.cancel()
        }
    }
}
