// Stand-in for the app server's client library.
package obvatia.exceptions;

public class LicenseException extends ServerArchipelException {

	public LicenseException(String code) {
		super(code);
	}
}
