// Part of the stand-in for the application server's client library (see README).
package obvatia.exceptions;

public class InactiveSysUserException extends ServerArchipelException {

	public InactiveSysUserException(String code) {
		super(code);
	}
}
