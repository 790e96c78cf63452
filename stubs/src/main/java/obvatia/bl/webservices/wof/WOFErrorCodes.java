// Stand-in for the app server's client library.
package obvatia.bl.webservices.wof;

public enum WOFErrorCodes {

	CODE_OK, CODE_GENERIC_ERROR, CODE_ERROR_ISSUE, CODE_ERROR_GENERATE_DELIVERYNOTE,
	CODE_ERROR_VALIDATE_SECONDARY_ID_CODE;

	/** The name without "CODE_", e.g. "OK". */
	public String getErrorCode() {
		return name().substring(5);
	}
}
