// Part of the stand-in for the application server's client library (see README).
package obvatia.proxy;

import obvatia.exceptions.ServerArchipelException;

public class AppServerNotFoundException extends ServerArchipelException {

	public AppServerNotFoundException(String message) {
		super(message);
	}
}
