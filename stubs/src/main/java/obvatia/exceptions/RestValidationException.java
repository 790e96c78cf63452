// Stand-in for the app server's client library.
package obvatia.exceptions;

import obvatia.bl.webservices.rest.RestApiStatusCode;

/**
 * A REST call's input was refused; the status code tells the HTTP status, the message the reason.
 */
public class RestValidationException extends ServerArchipelException {

	private final RestApiStatusCode statusCode;

	public RestValidationException(RestApiStatusCode statusCode, String message) {
		super(message);
		this.statusCode = statusCode;
	}

	public RestApiStatusCode getStatusCode() {
		return statusCode;
	}
}
