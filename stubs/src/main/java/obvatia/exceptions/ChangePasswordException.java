// Stand-in for the app server's client library.
package obvatia.exceptions;

public class ChangePasswordException extends ServerArchipelException {

	public ChangePasswordException(String code) {
		super(code);
	}
}
