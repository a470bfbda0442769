/*
 * Shared request bookkeeping: a one-permit semaphore for mutual exclusion, atomic load and failure
 * counters, and an atomic loading flag, all safe to read and update across threads.
 */
package ad.cache;

import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class RequestState {
	public Semaphore lock = new Semaphore(1);
	public AtomicInteger loadCount = new AtomicInteger(0);
	public AtomicBoolean loading = new AtomicBoolean(false);
	public AtomicInteger failCount = new AtomicInteger(0);
}
