// Part of the stand-in for the application server's client library (see README).
package obvatia.exceptions;

public class NoDatabaseConnectionException extends ServerArchipelException {

	public NoDatabaseConnectionException(String code) {
		super(code);
	}
}
