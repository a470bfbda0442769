/*
 * Pairs an atomic consumed flag with a lastTime field, which has no atomicity or visibility
 * guarantee of its own.
 */
package ad.cache;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 带时间戳的消费标记.
 */
public class TimedFlag {
	public final AtomicBoolean consumed = new AtomicBoolean(false);
	public long lastTime;
}
