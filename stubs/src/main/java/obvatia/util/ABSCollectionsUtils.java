// Stand-in for the app server's client library.
package obvatia.util;

import java.util.Collection;

public final class ABSCollectionsUtils {

	private ABSCollectionsUtils() {
	}

	public static boolean isEmpty(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}
}
