package g.c.a.d.threads;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class ExecutorHolder implements Runnable {

    /**
     * One shared cached pool: idle threads are reused, new ones created on demand.
     */
    public static final ExecutorService executor = Executors.newCachedThreadPool(new ThreadPlusFactory("ThreadPlus-cached", true));

    static {
        new AtomicInteger();
    }

}
