// Part of the stand-in for the application server's client library (see README).
package obvatia.exceptions;

/**
 * A web service call failed with the given error code.
 */
public class WebServicesException extends Exception {

	private final String errorCode;

	public WebServicesException(String errorCode, Throwable cause) {
		super(errorCode, cause);
		this.errorCode = errorCode;
	}

	public String getErrorCode() {
		return errorCode;
	}
}
