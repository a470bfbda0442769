package ad.cache;

/**
 * 队列元素.
 * @param <T> 广告数据.
 */
public class QueueEntry<T> {
	public T item;
	/**
	 * Set by pollEntry to the id of the ad that is next in the queue, as converted by
	 * DensityUtil.toPrice. It stays 0 when no ad follows.
	 */
	public int weight;

	public QueueEntry() {
		super();
	}
}
