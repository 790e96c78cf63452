// Stand-in for the app server's client library.
package obvatia.bl.session;

import obvatia.exceptions.ServerArchipelException;

public class AppServerStoppedException extends ServerArchipelException {

	public AppServerStoppedException(String message) {
		super(message);
	}
}
