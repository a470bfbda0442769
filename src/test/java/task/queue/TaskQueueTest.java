/*
 * Submits five tasks of different priorities to AppEnvironmentWrapper.defaultInstance and records
 * the order they run in. The IMMEDIATE task runs at once. The others run only after the main
 * looper's clock moves a second, from HIGH to LOW, with equal priorities in submission order.
 */
package task.queue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.sdk.api.AppEnvironmentWrapper;
import app.sdk.api.Priority;
import app.sdk.api.Task;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TaskQueueTest {

    /**
     * Synchronized because tasks may run off the test thread.
     */
    final List<String> ran = Collections.synchronizedList(new ArrayList<String>());
    /**
     * One count per submitted task; the test waits for all five.
     */
    final CountDownLatch done = new CountDownLatch(5);

    Task task(final String tag, final Priority priority) {
        return new Task() {
            @Override
            public Priority getPriority() {
                return priority;
            }

            @Override
            public String getTag() {
                return tag;
            }

            @Override
            public void run() {
                ran.add(tag);
                done.countDown();
            }
        };
    }

    @Test
    public void immediateTasksRunAtOnceTheOthersASecondLaterMostUrgentFirstInSubmissionOrder() throws Exception {
        AppEnvironmentWrapper.defaultInstance.submitTask(task("low", Priority.LOW));
        AppEnvironmentWrapper.defaultInstance.submitTask(task("normal-1", Priority.NORMAL));
        AppEnvironmentWrapper.defaultInstance.submitTask(task("high", Priority.HIGH));
        AppEnvironmentWrapper.defaultInstance.submitTask(task("normal-2", Priority.NORMAL));
        AppEnvironmentWrapper.defaultInstance.submitTask(task("now", Priority.IMMEDIATE));

        // Waits up to 1 s of real time for the first task to run.
        for (int i = 0; i < 100 && ran.isEmpty(); i++) {
            Thread.sleep(10);
        }
        // Without clock time passing, only the IMMEDIATE task has run.
        assertEquals(Arrays.asList("now"), ran);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Gives the remaining tasks up to 5 s of real time to finish.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(Arrays.asList("now", "high", "normal-1", "normal-2", "low"), ran);
    }
}
