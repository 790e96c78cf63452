// Part of the stand-in for the application server's client library (see README).
package obvatia.exceptions;

public class SysUserAlreadyLoggedInException extends ServerArchipelException {

	public SysUserAlreadyLoggedInException(String code) {
		super(code);
	}
}
