// Stand-in for the app server's client library.
package obvatia.exceptions;

public class InvalidSysUserException extends ServerArchipelException {

	public InvalidSysUserException(String code) {
		super(code);
	}
}
