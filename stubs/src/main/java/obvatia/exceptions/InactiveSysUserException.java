// Stand-in for the app server's client library.
package obvatia.exceptions;

public class InactiveSysUserException extends ServerArchipelException {

	public InactiveSysUserException(String code) {
		super(code);
	}
}
