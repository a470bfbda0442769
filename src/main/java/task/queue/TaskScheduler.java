package task.queue;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import g.c.a.d.threads.ThreadPlusFactory;

/**
 * Queue of submitted tasks that are not IMMEDIATE. They wait until no task has been submitted for
 * a second, then run one after another on one worker thread, most urgent first and in submission
 * order within a priority.
 */
public class TaskScheduler {

    public static final AtomicInteger idCounter = new AtomicInteger();
    public static TaskScheduler instance;

    public final PriorityBlockingQueue<PriorityTask> delayedTasks = new PriorityBlockingQueue<>();
    public boolean started;
    public ExecutorService worker;

    public static synchronized TaskScheduler getInstance() {
        if (instance == null) {
            instance = new TaskScheduler();
        }
        return instance;
    }

    public synchronized void start() {
        worker = Executors.newSingleThreadExecutor(new ThreadPlusFactory("ThreadPlus-queue", true));
        started = true;
    }

    public void runPending() {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                PriorityTask task;
                while ((task = delayedTasks.poll()) != null) {
                    if (task.executed.compareAndSet(false, true)) {
                        try {
                            task.run();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }
}
