/*
 * Mutable holder for a single integer error code.
 */
package ad.cache;

public class ErrorCode {

	public ErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public int errorCode;

}
