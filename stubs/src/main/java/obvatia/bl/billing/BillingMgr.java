// Stand-in for the app server's client library.
package obvatia.bl.billing;

import obvatia.dto.unf.PriceApprovalDTO;
import obvatia.util.ABSDateUtils;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Prices waiting for approval, by table and record ID. Approving a price sets its start date,
 * which no other approved price of the same product may already have.
 */
public class BillingMgr {

	private static final class Price {
		final String productCode;
		final long startDate;
		long timestamp;
		boolean approved;

		Price(String productCode, long startDate, long timestamp, boolean approved) {
			this.productCode = productCode;
			this.startDate = startDate;
			this.timestamp = timestamp;
			this.approved = approved;
		}
	}

	private final Map<String, Price> prices = new ConcurrentHashMap<>();

	public BillingMgr() {
		long tomorrow = ABSDateUtils.fromLocalDateToLong(LocalDate.now().plusDays(1));
		long stamp = stamp(LocalDateTime.now().minusDays(1).withHour(9).withMinute(30).withSecond(0));
		prices.put(key("PRICE", 1), new Price("TOWEL", tomorrow, stamp, false));
		prices.put(key("PRICE", 2), new Price("MAT", tomorrow, stamp, true));
		prices.put(key("PRICE", 3), new Price("MAT", tomorrow, stamp, false));
	}

	public synchronized PriceApprovalDTO approvePrice(String tableName, long recordId, long timestamp) {
		PriceApprovalDTO result = new PriceApprovalDTO();
		Price price = prices.get(key(tableName, recordId));
		result.setRecordFound(price != null);
		result.setTimestampMatch(price != null && price.timestamp == timestamp);
		if (result.isTimestampMatch()) {
			boolean conflict = prices.values().stream().anyMatch(other -> other != price && other.approved
					&& other.productCode.equals(price.productCode) && other.startDate == price.startDate);
			if (!conflict) {
				price.approved = true;
				price.timestamp = stamp(LocalDateTime.now());
				result.setAllOk(true);
			}
		}
		return result;
	}

	private static String key(String tableName, long recordId) {
		return tableName.toUpperCase() + "|" + recordId;
	}

	private static long stamp(LocalDateTime time) {
		return ABSDateUtils.fromTimestampToLong(java.sql.Timestamp.valueOf(time.withNano(0)));
	}
}
