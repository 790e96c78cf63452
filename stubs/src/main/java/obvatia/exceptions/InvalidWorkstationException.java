// Part of the stand-in for the application server's client library (see README).
package obvatia.exceptions;

public class InvalidWorkstationException extends ServerArchipelException {

	public InvalidWorkstationException(String code) {
		super(code);
	}
}
