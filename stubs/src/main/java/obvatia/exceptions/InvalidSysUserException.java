// Part of the stand-in for the application server's client library (see README).
package obvatia.exceptions;

public class InvalidSysUserException extends ServerArchipelException {

	public InvalidSysUserException(String code) {
		super(code);
	}
}
