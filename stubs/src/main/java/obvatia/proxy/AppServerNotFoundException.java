// Stand-in for the app server's client library.
package obvatia.proxy;

import obvatia.exceptions.ServerArchipelException;

public class AppServerNotFoundException extends ServerArchipelException {

	public AppServerNotFoundException(String message) {
		super(message);
	}
}
