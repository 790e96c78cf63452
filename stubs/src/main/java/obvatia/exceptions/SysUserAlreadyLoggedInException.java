// Stand-in for the app server's client library.
package obvatia.exceptions;

public class SysUserAlreadyLoggedInException extends ServerArchipelException {

	public SysUserAlreadyLoggedInException(String code) {
		super(code);
	}
}
