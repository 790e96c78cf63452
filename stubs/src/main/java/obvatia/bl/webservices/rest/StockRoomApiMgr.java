// Stand-in for the app server's client library.
package obvatia.bl.webservices.rest;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stock quantities by place, product, size and quality grade, and minimum quantities by stockroom,
 * product and size.
 */
public class StockRoomApiMgr implements IStockRoomApiMgr {

	private final Set<String> stockrooms = Set.of("MAIN", "SOIL");

	private final Map<String, Long> quantities = new ConcurrentHashMap<>();

	@Override
	public RestApiStatusCode processStockQuantity(String stockroomCode, String stockroomArea, String stockroomRow,
			String stockroomLocation, String productCode, String sizeCode, String qualityGradeCode, long quantity) {
		return store(quantity, stockroomCode, stockroomArea, stockroomRow, stockroomLocation, productCode, sizeCode,
				qualityGradeCode);
	}

	@Override
	public RestApiStatusCode updateMinimumStockQuantity(String stockroomCode, String productCode, String sizeCode,
			long minimumStockQuantityNew) {
		return store(minimumStockQuantityNew, stockroomCode, "MINIMUM", productCode, sizeCode);
	}

	/** The quantity stored under that key, or null. */
	public Long getQuantity(String... key) {
		return quantities.get(String.join("|", key));
	}

	private RestApiStatusCode store(long quantity, String stockroomCode, String... rest) {
		if (!stockrooms.contains(stockroomCode)) {
			return RestApiStatusCode.NOT_FOUND;
		}
		if (quantity < 0) {
			return RestApiStatusCode.BAD_REQUEST;
		}
		quantities.put(stockroomCode + "|" + String.join("|", rest), quantity);
		return RestApiStatusCode.OK;
	}
}
