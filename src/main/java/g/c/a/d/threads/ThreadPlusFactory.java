package g.c.a.d.threads;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names each thread after the pool with a running number; daemon threads do not keep the
 * process alive.
 */
public class ThreadPlusFactory implements ThreadFactory {

    public final String name;
    public final boolean daemon;
    public final AtomicInteger count = new AtomicInteger();

    public ThreadPlusFactory(String name, boolean daemon) {
        this.name = name;
        this.daemon = daemon;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, name + "-" + count.incrementAndGet());
        thread.setDaemon(daemon);
        return thread;
    }
}
