// Stand-in for the app server's client library.
package obvatia.util;

import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/**
 * Dates as the long yyyyMMdd, timestamps as the long yyyyMMddHHmmss.
 */
public final class ABSDateUtils {

	private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyyMMdd");

	private static final DateTimeFormatter TIMESTAMP = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

	private ABSDateUtils() {
	}

	public static long fromLocalDateToLong(LocalDate date) {
		return Long.parseLong(date.format(DATE));
	}

	public static long fromDateToLong(java.sql.Date date) {
		return fromLocalDateToLong(date.toLocalDate());
	}

	public static long fromTimestampToLong(Timestamp timestamp) {
		return Long.parseLong(timestamp.toLocalDateTime().format(TIMESTAMP));
	}
}
