// Part of the stand-in for the application server's client library (see README).
package obvatia.exceptions;

public class ChangePasswordException extends ServerArchipelException {

	public ChangePasswordException(String code) {
		super(code);
	}
}
