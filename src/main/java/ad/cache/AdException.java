/*
 * Checked exception that carries an integer code alongside its message and optional cause.
 */
package ad.cache;

/**
 * 应用内包装错误.
 */
public class AdException extends Exception {
	public final int code;

	public AdException(int code, String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
		this.code = code;
	}

	public AdException(int errorCode, String detailMessage) {
		super(detailMessage);
		this.code = errorCode;
	}
}
