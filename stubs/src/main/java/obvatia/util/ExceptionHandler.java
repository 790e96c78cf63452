// Stand-in for the app server's client library.
package obvatia.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ExceptionHandler {

	private static final Logger LOG = LoggerFactory.getLogger(ExceptionHandler.class);

	private ExceptionHandler() {
	}

	/** Logs the exception with the message and goes on. */
	public static void handleWithLogOnly(Exception exception, String message) {
		LOG.warn(message, exception);
	}
}
