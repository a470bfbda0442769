/*
 * Runs a network speed test in two coroutines on the given scope. One reports ping to its label,
 * and the other drives the download tester and then the upload tester. Readings are polled every
 * 100 ms and posted through ProgressUpdateRunnable, which reads this job's activity and format.
 * Once both testers report done, the result screen opens with both final speeds and this activity
 * finishes.
 */
package app.speedtest

import android.content.Intent
import app.net.ping.DownloadSpeedTester
import app.net.ping.PingCoroutine
import app.net.ping.UploadSpeedTester
import com.zennora.activity.NetWorkTestCompleteActivity
import com.zennora.activity.NetworkTextActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.DecimalFormat

class SpeedTestJob(val activity: NetworkTextActivity, private val scope: CoroutineScope, val format: DecimalFormat) {
    fun start() {
        val downloadSpeeds = ArrayList<Double>()
        val uploadSpeeds = ArrayList<Double>()
        // These flags are captured by the polling coroutine and changed only there, at most one
        // step per tick.
        var downloadStarted = false
        var downloadDone = false
        var uploadStarted = false
        var uploadDone = false

        scope.launch {
            // Called with each ping value. It switches to the main dispatcher because
            // PingCoroutine is run on the IO dispatcher.
            val pingHandler: suspend CoroutineScope.(Double) -> Unit = { ping ->
                withContext(Dispatchers.Main) {
                    activity.binding.tvPing.text = "${format.format(ping)} ms"
                }
            }
            withContext(Dispatchers.IO) { PingCoroutine(pingHandler).run(this) }
        }

        scope.launch {
            val downloadTester = DownloadSpeedTester()
            val uploadTester = UploadSpeedTester()

            // Polls both testers every 100 ms; upload starts once download is done
            while (true) {
                if (!downloadStarted) {
                    downloadTester.start()
                    downloadStarted = true
                }

                if (downloadDone && !uploadStarted) {
                    uploadTester.start()
                    uploadStarted = true
                }

                if (!downloadDone) {
                    val downSpeed = downloadTester.lastSpeed
                    downloadSpeeds.add(downSpeed)
                    activity.pointerAngle = activity.speedToAngle(downSpeed)
                    activity.runOnUiThread(ProgressUpdateRunnable(1, this@SpeedTestJob, downloadTester))
                } else if (downloadTester.speed() == 0.0) {
                    println("Download error...")
                } else {
                    activity.runOnUiThread(ProgressUpdateRunnable(0, this@SpeedTestJob, downloadTester))
                }

                if (downloadDone) {
                    if (!uploadDone) {
                        val upSpeed = uploadTester.lastSpeed
                        uploadSpeeds.add(upSpeed)
                        activity.pointerAngle = activity.speedToAngle(upSpeed)
                        activity.runOnUiThread(ProgressUpdateRunnable(3, this@SpeedTestJob, uploadTester))
                    } else if (uploadTester.speed() == 0.0) {
                        println("Upload error...")
                    } else {
                        activity.runOnUiThread(ProgressUpdateRunnable(2, this@SpeedTestJob, uploadTester))
                    }
                }

                // The exit check reads uploadTester.isDone directly rather than the uploadDone
                // flag, so the job can end on the same tick the upload finishes. The break runs
                // even when the activity is already finishing, and in that case navigation is
                // skipped.
                if (downloadDone && uploadTester.isDone) {
                    withContext(Dispatchers.Main) {
                        if (!activity.isFinishing) {
                            activity.binding.tvSpeed.isEnabled = true
                            activity.startActivity(Intent(activity, NetWorkTestCompleteActivity::class.java).apply {
                                putExtra("downKey", downloadTester.speed())
                                putExtra("upKey", uploadTester.speed())
                            })
                            activity.finish()
                        }
                    }
                    break
                }

                // The flags are set after this tick's reporting. For example, if the download
                // finishes during tick 5, tick 5 still posts a live reading, and tick 6 starts the
                // upload and shows the final download speed.
                if (downloadTester.isDone) {
                    downloadDone = true
                }

                if (uploadTester.isDone) {
                    uploadDone = true
                }

                // The pause ends polling if the scope is cancelled.
                delay(100L)
            }
        }
    }
}
