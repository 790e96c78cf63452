// Stand-in for the app server's client library.
package obvatia.bl.delivery;

import obvatia.dto.unf.StartMyDayDTO;
import obvatia.util.ABSDateUtils;

import java.time.LocalDate;
import java.util.List;

/**
 * Route controls by plant, route and driving date.
 */
public class DeliveryMgr {

	private final List<StartMyDayDTO> routeControls;

	public DeliveryMgr() {
		long today = ABSDateUtils.fromLocalDateToLong(LocalDate.now());
		routeControls = List.of(routeControl(5001, "P01", 101, today, 0, false),
				routeControl(5002, "P01", 102, today, 2, false), routeControl(5003, "P01", 103, today, 1, true));
	}

	private static StartMyDayDTO routeControl(long id, String plantCode, int routeNumber, long drivingDate,
			int settlementStatus, boolean review) {
		StartMyDayDTO routeControl = new StartMyDayDTO();
		routeControl.setRouteControlId(id);
		routeControl.setPlantCode(plantCode);
		routeControl.setRouteNumber(routeNumber);
		routeControl.setDrivingDate(drivingDate);
		routeControl.setSettlementStatus(settlementStatus);
		routeControl.setReview(review);
		return routeControl;
	}

	/** The route control of that plant, route and driving date (yyyyMMdd), or null. */
	public StartMyDayDTO getRouteControlForStartMyDay(String plantCode, int routeNumber, long drivingDate) {
		return routeControls.stream().filter(rc -> rc.getPlantCode().equalsIgnoreCase(plantCode)
				&& rc.getRouteNumber() == routeNumber && rc.getDrivingDate() == drivingDate).findFirst().orElse(null);
	}

	public synchronized void writeStartMyDayData(long routeControlId, String username, long timestamp) {
		routeControls.stream().filter(rc -> rc.getRouteControlId() == routeControlId).forEach(rc -> {
			rc.setStartMyDayUser(username);
			rc.setStartMyDayTimestamp(timestamp);
		});
	}
}
