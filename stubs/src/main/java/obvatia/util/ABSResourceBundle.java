// Part of the stand-in for the application server's client library (see README).
package obvatia.util;

import java.util.Locale;
import java.util.ResourceBundle;

public final class ABSResourceBundle {

	private ABSResourceBundle() {
	}

	public static ResourceBundle getBundle(String name, Locale locale) {
		return ResourceBundle.getBundle(name, locale);
	}
}
