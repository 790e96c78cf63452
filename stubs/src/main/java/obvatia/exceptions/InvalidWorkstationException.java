// Stand-in for the app server's client library.
package obvatia.exceptions;

public class InvalidWorkstationException extends ServerArchipelException {

	public InvalidWorkstationException(String code) {
		super(code);
	}
}
