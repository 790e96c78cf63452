// Stand-in for the app server's client library.
package obvatia.bl.webservices.rest;

/**
 * The outcome of a REST call, each with its HTTP status.
 */
public enum RestApiStatusCode {

	OK(200), NO_CONTENT(204), BAD_REQUEST(400), NOT_FOUND(404), CONFLICT(409), INTERNAL_SERVER_ERROR(500),
	NOT_IMPLEMENTED(501);

	private final int httpStatus;

	RestApiStatusCode(int httpStatus) {
		this.httpStatus = httpStatus;
	}

	public int getHttpStatus() {
		return httpStatus;
	}
}
