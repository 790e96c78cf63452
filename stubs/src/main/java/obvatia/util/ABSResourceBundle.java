// Stand-in for the app server's client library.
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
