// Part of the stand-in for the application server's client library (see README).
package obvatia.exceptions;

public class SysUserLockedOutException extends ServerArchipelException {

	public SysUserLockedOutException(String code) {
		super(code);
	}
}
