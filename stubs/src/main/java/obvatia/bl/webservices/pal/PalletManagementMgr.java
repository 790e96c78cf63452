// Stand-in for the app server's client library.
package obvatia.bl.webservices.pal;

import obvatia.bl.session.ServerSession;
import obvatia.dto.pal.request.*;
import obvatia.dto.pal.response.*;
import obvatia.exceptions.WebServicesException;
import obvatia.proxy.AppServer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The pallet management manager, with its records in memory: mat carry units (usage, position,
 * ready for shipment), the mats on them and the positions of the plant departments. The current
 * carry unit is the request's carryUnitId; the calls fill the response they are given.
 */
public class PalletManagementMgr {

	/** Position to its plant department. */
	private static final Map<String, String> POSITIONS = Map.of("CM-01", "CLEANMAT", "CM-02", "CLEANMAT",
			"CM-03", "CLEANMAT", "RP-01", "REPAIR");

	private static final class CarryUnit {
		String usage = "STOCK";
		String position;
		boolean ready;
	}

	private final Map<String, CarryUnit> units = new HashMap<>();

	/** Mat (unique item) to the carry unit it is on, null for none. */
	private final Map<String, String> mats = new HashMap<>();

	/** MCU001 to MCU008; UI1001 to UI1012 two a carry unit from MCU001 on; UI1013, UI1014 on none. */
	public PalletManagementMgr() {
		for (int i = 1; i <= 14; i++) {
			units.put("MCU00" + Math.min(i, 8), new CarryUnit());
			mats.put("UI" + (1000 + i), i > 12 ? null : "MCU00" + (i + 1) / 2);
		}
	}

	public synchronized void loadCarryUnitDetails(String id, ScanMatCarryUnitResponseDTO response)
			throws WebServicesException {
		CarryUnit unit = unit(id);
		response.setCarryUnitId(id);
		response.setUsage(unit.usage);
		response.setPositionCode(unit.position);
		response.setReadyForShipment(unit.ready);
		response.setMats(mats.keySet().stream().filter(mat -> id.equals(mats.get(mat))).sorted().toList());
	}

	/** A mat or position with the carry unit it is on or linked to, or a carry unit. */
	public synchronized void scanInfo(String code, ServerSession session, ScanInfoResponseDTO response)
			throws WebServicesException {
		String id = code;
		String type = "CARRY_UNIT";
		if (mats.containsKey(code)) {
			id = mats.get(code);
			type = "UNIQUE_ITEM";
		} else if (position(code, session)) {
			id = units.keySet().stream().filter(unit -> code.equals(units.get(unit).position)).findFirst()
					.orElse(null);
			type = "POSITION";
			response.setPositionCode(code);
		} else if (!units.containsKey(code)) {
			throw error(4);
		}
		response.setScanType(type);
		if (id != null) {
			loadCarryUnitDetails(id, response);
		}
	}

	/** Answers in otherCarryUnitId the carry unit that the mat is on. */
	public synchronized void scanMatForCarryUnit(ScanMatForCarryUnitRequestDTO request,
			ScanMatForCarryUnitResponseDTO response) throws WebServicesException {
		String id = unit(request);
		String on = mats.get(mat(request));
		if (id.equals(on)) {
			throw error(6);
		}
		response.setOtherCarryUnitId(on);
	}

	public synchronized void removeAllMatsFromCarryUnit(ScanMatCarryUnitRequestDTO request)
			throws WebServicesException {
		String id = unit(request);
		mats.replaceAll((mat, on) -> id.equals(on) ? null : on);
	}

	public synchronized void removeMatFromCurrentMatCarryUnit(ScanMatForCarryUnitRequestDTO request,
			ScanMatCarryUnitResponseDTO response) throws WebServicesException {
		String id = unit(request);
		move(request, id, null);
		loadCarryUnitDetails(id, response);
	}

	/** Moves the mat from the other carry unit it is on. */
	public synchronized void assignFromDifferentMatCarryUnit(ScanMatForCarryUnitRequestDTO request,
			ScanMatCarryUnitResponseDTO response) throws WebServicesException {
		String id = unit(request);
		String on = mats.get(mat(request));
		move(request, on == null || on.equals(id) ? "" : on, id);
		loadCarryUnitDetails(id, response);
	}

	/** Assigns a mat that is on no carry unit and sets the carry unit's usage. */
	public synchronized void assignMatAndChangeUsage(AssignMatAndChangeUsageRequestDTO request,
			ScanMatCarryUnitResponseDTO response) throws WebServicesException {
		String id = unit(request);
		move(request, null, id);
		units.get(id).usage = request.getUsage();
		loadCarryUnitDetails(id, response);
	}

	/** The scanned carry unit, to merge with the current one. */
	public synchronized String mergeMatCarryUnitCheckScannedCode(MergeCheckScannedCodeRequestDTO request)
			throws WebServicesException {
		String other = request.getScannedCode();
		unit(other);
		if (other.equals(unit(request))) {
			throw error(7);
		}
		return other;
	}

	/** Moves all mats of the scanned carry unit onto the current one. */
	public synchronized void mergeMatCarryUnit(MergeMatCarryUnitRequestDTO request,
			ScanMatCarryUnitResponseDTO response) throws WebServicesException {
		String other = mergeMatCarryUnitCheckScannedCode(request);
		mats.replaceAll((mat, on) -> other.equals(on) ? request.getCarryUnitId() : on);
		loadCarryUnitDetails(request.getCarryUnitId(), response);
	}

	public List<String> loadCleanMatSortPositions(ServerSession session) {
		return POSITIONS.keySet().stream().filter(code -> position(code, session)).sorted().toList();
	}

	public synchronized void markReadyForShipment(ScanMatCarryUnitRequestDTO request) throws WebServicesException {
		unit(request.getCarryUnitId()).ready = true;
	}

	/** Marks the carry units linked to a position of the session's plant department. */
	public synchronized void markAllReadyForShipment(ServerSession session) {
		units.values().stream().filter(unit -> position(unit.position, session)).forEach(unit -> unit.ready = true);
	}

	/**
	 * The code is a position after a carry unit was scanned, a carry unit after a position was, else
	 * whichever it is. Answers the pair so far in carryUnitId and positionCode.
	 */
	public synchronized void scanPositionOrCarryUnit(ScanPositionRequestDTO request, ServerSession session,
			ScanPositionResponseDTO response) throws WebServicesException {
		String code = request.getScannedCode();
		boolean unit = request.getPositionCode() != null || request.getCarryUnitId() == null && units.containsKey(code);
		if (!unit && !position(code, session)) {
			throw error(3);
		}
		String id = unit ? code : request.getCarryUnitId();
		if (id != null) {
			loadCarryUnitDetails(id, response);
		}
		response.setScanType(unit ? "CARRY_UNIT" : "POSITION");
		response.setPositionCode(unit ? request.getPositionCode() : code);
	}

	public synchronized void linkMatCarryUnitAndPosition(LinkCarryUnitAndPositionRequestDTO request,
			ServerSession session, ScanMatCarryUnitResponseDTO response) throws WebServicesException {
		String id = unit(request);
		if (!position(request.getPositionCode(), session)) {
			throw error(3);
		}
		units.get(id).position = request.getPositionCode();
		loadCarryUnitDetails(id, response);
	}

	/** Moves the request's mat from a carry unit (null: none) to another. */
	private void move(ScanMatForCarryUnitRequestDTO request, String from, String to) throws WebServicesException {
		String mat = mat(request);
		if (from == null ? mats.get(mat) != null : !from.equals(mats.get(mat))) {
			throw error(5);
		}
		mats.put(mat, to);
	}

	private boolean position(String code, ServerSession session) {
		String department = AppServer.getInstance().getPlantDepartment(session.getWorkstationCode());
		return department != null && department.equals(POSITIONS.get(String.valueOf(code)));
	}

	private CarryUnit unit(String id) throws WebServicesException {
		CarryUnit unit = units.get(id);
		if (unit == null) {
			throw error(1);
		}
		return unit;
	}

	/** The ID of the request's carry unit, once it is known. */
	private String unit(ScanMatCarryUnitRequestDTO request) throws WebServicesException {
		unit(request.getCarryUnitId());
		return request.getCarryUnitId();
	}

	private String mat(ScanMatForCarryUnitRequestDTO request) throws WebServicesException {
		if (!mats.containsKey(request.getMatCode())) {
			throw error(2);
		}
		return request.getMatCode();
	}

	private static WebServicesException error(int number) {
		return new WebServicesException("ERR_PAL_00" + number, null);
	}
}
