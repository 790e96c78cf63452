// Stand-in for the app server's client library.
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
