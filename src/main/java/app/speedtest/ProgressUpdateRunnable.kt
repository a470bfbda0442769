/*
 * Copies one tester's speed onto the speed-test screen: the gauge progress, the pointer rotation,
 * and the download or upload label formatted with the job's DecimalFormat. SpeedTestJob builds one
 * of these on each poll and runs it through runOnUiThread. The action code chooses which reading
 * is shown.
 */
package app.speedtest

import app.net.ping.DownloadSpeedTester
import app.net.ping.UploadSpeedTester

/**
 * tester must be a DownloadSpeedTester for action 0 or 1 and an UploadSpeedTester for 2 or 3, or
 * the cast throws.
 */
class ProgressUpdateRunnable(private val action: Int, private val job: SpeedTestJob, private val tester: Any) : Runnable {
    override fun run() {
        val activity = job.activity
        when (action) {
            // Even codes show speed(), the final figure; odd codes show lastSpeed, the latest
            // sample.
            0 -> {
                // Download finished
                val t = tester as DownloadSpeedTester
                activity.binding.DashBoardView.setProgressNum(t.speed())
                // The angle uses the speed truncated to Int, so 7.9 Mbps turns the pointer as if
                // it were 7.
                activity.binding.imPointer.rotation = activity.progressToAngle(t.speed().toInt())
                activity.binding.tvDownload.text = "${job.format.format(t.speed())} Mbps"
            }
            1 -> {
                // Download in progress
                val t = tester as DownloadSpeedTester
                activity.binding.DashBoardView.setProgressNum(t.lastSpeed)
                activity.binding.imPointer.rotation = activity.progressToAngle(t.lastSpeed.toInt())
                activity.binding.tvDownload.text = "${job.format.format(t.lastSpeed)} Mbps"
            }
            2 -> {
                // Upload finished
                val t = tester as UploadSpeedTester
                activity.binding.DashBoardView.setProgressNum(t.speed())
                activity.binding.imPointer.rotation = activity.progressToAngle(t.speed().toInt())
                activity.binding.tvUpload.text = "${job.format.format(t.speed())} Mbps"
            }
            3 -> {
                // Upload in progress
                val t = tester as UploadSpeedTester
                activity.binding.DashBoardView.setProgressNum(t.lastSpeed)
                activity.binding.imPointer.rotation = activity.progressToAngle(t.lastSpeed.toInt())
                activity.binding.tvUpload.text = "${job.format.format(t.lastSpeed)} Mbps"
            }
            else -> throw NullPointerException()
        }
    }
}
