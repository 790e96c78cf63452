// Stand-in for the app server's client library.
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
