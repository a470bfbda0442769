/*
 * Checks the per-day launch counter and the boot-ad timing kept in KvStore. countDailyReboot keeps
 * a ReBootTimesBean with a count and a record time. isBootAdDue is judged against the stored
 * splash show time. setUp wipes the whole MMKV store, so every test starts with no record.
 */
package app.ads.control

import app.config.AppConfig
import app.runtime.KvStore
import com.zennora.net.bean.ReBootTimesBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdBootTest {

    /**
     * The `!!` throws when nothing is stored, so each test calls countDailyReboot before reading
     * the count.
     */
    private fun times() = KvStore.getObject(AppConfig.keyRebootTime, ReBootTimesBean::class.java)!!.times

    @Before
    fun setUp() = KvStore.getMmkv().clearAll()

    @Test
    fun launchesAreCountedPerDayAndANewDayStartsAgain() {
        countDailyReboot()
        countDailyReboot()
        assertEquals(2, times())
        KvStore.putValue(AppConfig.keySplashShowTime, System.currentTimeMillis())
        KvStore.putObject(AppConfig.keyRebootTime, ReBootTimesBean().apply {
            // A record time two days back puts the stored count on an earlier day. The next count
            // therefore restarts at 1 instead of reaching 6, and the splash time is reset to 0.
            recordTime = System.currentTimeMillis() - 2 * 86_400_000L; this.times = 5
        })
        countDailyReboot()
        assertEquals(1, times())
        assertEquals(0L, KvStore.getMmkv().decodeLong(AppConfig.keySplashShowTime, -1L))
    }

    @Test
    fun bootAdIsDueOncePerFiveMinutesAfterALaunchIsCounted() {
        countDailyReboot()
        assertTrue(isBootAdDue())
        KvStore.putValue(AppConfig.keySplashShowTime, System.currentTimeMillis() - 60_000L)
        assertFalse(isBootAdDue())
        // 301 000 ms is just past a 300 000 ms window, while the 60 000 ms case above falls inside
        // it.
        KvStore.putValue(AppConfig.keySplashShowTime, System.currentTimeMillis() - 301_000L)
        assertTrue(isBootAdDue())
    }
}
