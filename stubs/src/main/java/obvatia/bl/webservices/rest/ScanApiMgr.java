// Stand-in for the app server's client library.
package obvatia.bl.webservices.rest;

import obvatia.dto.rest.LostAndFoundDTO;
import obvatia.util.ABSDateUtils;

import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;

public class ScanApiMgr implements IScanApiMgr {

	private final List<LostAndFoundDTO> items = List.of(item("LF0001", "TOWEL", 2), item("LF0002", "MAT", 9));

	private static LostAndFoundDTO item(String idCode, String productCode, int daysAgo) {
		LostAndFoundDTO item = new LostAndFoundDTO();
		item.setIdCode(idCode);
		item.setProductCode(productCode);
		item.setFoundDate(ABSDateUtils.fromLocalDateToLong(LocalDate.now().minusDays(daysAgo)));
		return item;
	}

	@Override
	public List<LostAndFoundDTO> getLostAndFoundInfo(long date) {
		return items.stream().filter(item -> item.getFoundDate() >= date).collect(Collectors.toList());
	}
}
