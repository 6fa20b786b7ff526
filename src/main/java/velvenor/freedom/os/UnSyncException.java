/*
 * Checked exception that carries only a detail message.
 */
package velvenor.freedom.os;

public class UnSyncException extends Exception {
	public UnSyncException(String detailMessage) {
		super(detailMessage);
	}
}
