// Stand-in for the app server's client library.
package obvatia.exceptions;

public class NoDatabaseConnectionException extends ServerArchipelException {

	public NoDatabaseConnectionException(String code) {
		super(code);
	}
}
