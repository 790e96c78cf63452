// Part of the stand-in for the application server's client library (see README).
package obvatia.util;

import java.util.Collection;

public final class ABSCollectionsUtils {

	private ABSCollectionsUtils() {
	}

	public static boolean isEmpty(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}
}
