// Part of the stand-in for the application server's client library (see README).
package obvatia.exceptions;

public class LicenseException extends ServerArchipelException {

	public LicenseException(String code) {
		super(code);
	}
}
