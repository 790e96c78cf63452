// Part of the stand-in for the application server's client library (see README).
package obvatia.exceptions;

/**
 * The server's checked exception: its message is a code, the original message the detail.
 */
public class ServerArchipelException extends Exception {

	private final String originalMessage;

	public ServerArchipelException(String code) {
		this(code, code);
	}

	public ServerArchipelException(String code, String originalMessage) {
		super(code);
		this.originalMessage = originalMessage;
	}

	public String getOriginalMessage() {
		return originalMessage;
	}
}
