// Part of the stand-in for the application server's client library (see README).
package obvatia.bl.session;

import obvatia.exceptions.ServerArchipelException;

public class AppServerStoppedException extends ServerArchipelException {

	public AppServerStoppedException(String message) {
		super(message);
	}
}
