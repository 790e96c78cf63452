// Stand-in for the app server's client library.
package obvatia.exceptions;

public class SysUserLockedOutException extends ServerArchipelException {

	public SysUserLockedOutException(String code) {
		super(code);
	}
}
