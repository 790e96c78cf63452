// Stand-in for the app server's client library.
package obvatia.bl.webservices.pal;

import obvatia.bl.session.ServerSession;
import obvatia.dto.pal.request.*;
import obvatia.dto.pal.response.*;
import obvatia.exceptions.WebServicesException;
import obvatia.proxy.AppServer;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

/**
 * The pallet management manager, with its records in memory: mat carry units (usage, position,
 * ready for shipment), the mats on them and the positions of the plant departments. The current
 * carry unit is the request's carryUnitId.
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
	private final Map<String, String> mats = new TreeMap<>();

	/** MCU001 to MCU008; UI1001 to UI1012 two a carry unit from MCU001 on; UI1013, UI1014 on none. */
	public PalletManagementMgr() {
		for (int i = 1; i <= 14; i++) {
			units.put("MCU00" + Math.min(i, 8), new CarryUnit());
			mats.put("UI" + (1000 + i), i > 12 ? null : "MCU00" + (i + 1) / 2);
		}
	}

	public synchronized <R extends ScanMatCarryUnitResponseDTO> R loadCarryUnitDetails(String id, R response)
			throws WebServicesException {
		CarryUnit unit = units.get(String.valueOf(id));
		if (unit == null) {
			throw error(1);
		}
		response.setCarryUnitId(id);
		response.setUsage(unit.usage);
		response.setPositionCode(unit.position);
		response.setReadyForShipment(unit.ready);
		response.setMats(mats.keySet().stream().filter(mat -> id.equals(mats.get(mat))).collect(Collectors.toList()));
		return response;
	}

	/** A carry unit, or a mat or position with the carry unit it is on or linked to. */
	public synchronized ScanInfoResponseDTO scanInfo(ScanInfoRequestDTO request, ServerSession session)
			throws WebServicesException {
		String code = request.getScannedCode();
		boolean position = position(code, session);
		String type = mats.containsKey(code) ? "UNIQUE_ITEM" : units.containsKey(code) ? "CARRY_UNIT"
				: position ? "POSITION" : null;
		if (type == null) {
			throw error(4);
		}
		String id = units.containsKey(code) ? code : mats.containsKey(code) ? mats.get(code) : units.keySet()
				.stream().filter(unit -> code.equals(units.get(unit).position)).findFirst().orElse(null);
		ScanInfoResponseDTO response = id == null ? new ScanInfoResponseDTO()
				: loadCarryUnitDetails(id, new ScanInfoResponseDTO());
		response.setScanType(type);
		if (position) {
			response.setPositionCode(code);
		}
		return response;
	}

	/** Answers in otherCarryUnitId the carry unit that the mat is on. */
	public synchronized ScanMatForCarryUnitResponseDTO scanMatForCarryUnit(ScanMatForCarryUnitRequestDTO request)
			throws WebServicesException {
		String id = unit(request);
		String on = mats.get(mat(request));
		if (id.equals(on)) {
			throw error(6);
		}
		ScanMatForCarryUnitResponseDTO response = new ScanMatForCarryUnitResponseDTO();
		response.setOtherCarryUnitId(on);
		return response;
	}

	public synchronized PALBasicResponseDTO removeAllMatsFromCarryUnit(ScanMatCarryUnitRequestDTO request)
			throws WebServicesException {
		String id = unit(request);
		mats.replaceAll((mat, on) -> id.equals(on) ? null : on);
		return new PALBasicResponseDTO();
	}

	public synchronized RemoveMatFromCarryUnitResponseDTO removeMatFromCurrentMatCarryUnit(
			ScanMatForCarryUnitRequestDTO request) throws WebServicesException {
		String id = unit(request);
		move(request, id, null);
		return loadCarryUnitDetails(id, new RemoveMatFromCarryUnitResponseDTO());
	}

	/** Moves the mat from the other carry unit it is on. */
	public synchronized AssignFromDifferentCarryUnitResponseDTO assignFromDifferentMatCarryUnit(
			ScanMatForCarryUnitRequestDTO request) throws WebServicesException {
		String id = unit(request);
		String on = mats.get(mat(request));
		move(request, on == null || on.equals(id) ? "" : on, id);
		return loadCarryUnitDetails(id, new AssignFromDifferentCarryUnitResponseDTO());
	}

	/** Assigns a mat that is on no carry unit and sets the carry unit's usage. */
	public synchronized AssignMatAndChangeUsageResponseDTO assignMatAndChangeUsage(
			AssignMatAndChangeUsageRequestDTO request) throws WebServicesException {
		String id = unit(request);
		move(request, null, id);
		units.get(id).usage = request.getUsage();
		return loadCarryUnitDetails(id, new AssignMatAndChangeUsageResponseDTO());
	}

	/** Answers in otherCarryUnitId the scanned carry unit, to merge with the current one. */
	public synchronized MergeCheckScannedCodeResponseDTO mergeMatCarryUnitCheckScannedCode(
			MergeCheckScannedCodeRequestDTO request) throws WebServicesException {
		MergeCheckScannedCodeResponseDTO response = new MergeCheckScannedCodeResponseDTO();
		response.setOtherCarryUnitId(loadCarryUnitDetails(request.getScannedCode(), new ScanMatCarryUnitResponseDTO())
				.getCarryUnitId());
		if (response.getOtherCarryUnitId().equals(unit(request))) {
			throw error(7);
		}
		return response;
	}

	/** Moves all mats of the scanned carry unit onto the current one. */
	public synchronized MergeMatCarryUnitResponseDTO mergeMatCarryUnit(MergeMatCarryUnitRequestDTO request)
			throws WebServicesException {
		String other = mergeMatCarryUnitCheckScannedCode(request).getOtherCarryUnitId();
		mats.replaceAll((mat, on) -> other.equals(on) ? request.getCarryUnitId() : on);
		return loadCarryUnitDetails(request.getCarryUnitId(), new MergeMatCarryUnitResponseDTO());
	}

	public CleanMatSortPositionsResponseDTO loadCleanMatSortPositions(ServerSession session) {
		CleanMatSortPositionsResponseDTO response = new CleanMatSortPositionsResponseDTO();
		response.setPositions(POSITIONS.keySet().stream().filter(code -> position(code, session)).sorted()
				.collect(Collectors.toList()));
		return response;
	}

	public synchronized PALBasicResponseDTO markReadyForShipment(ScanMatCarryUnitRequestDTO request)
			throws WebServicesException {
		units.get(unit(request)).ready = true;
		return new PALBasicResponseDTO();
	}

	/** Marks the carry units linked to a position of the session's plant department. */
	public synchronized PALBasicResponseDTO markAllReadyForShipment(ServerSession session) {
		units.values().stream().filter(unit -> position(unit.position, session)).forEach(unit -> unit.ready = true);
		return new PALBasicResponseDTO();
	}

	/**
	 * The code is a position after a carry unit was scanned, a carry unit after a position was, else
	 * whichever it is. Answers the pair so far in carryUnitId and positionCode.
	 */
	public synchronized ScanPositionResponseDTO scanPositionOrCarryUnit(ScanPositionRequestDTO request,
			ServerSession session) throws WebServicesException {
		String code = request.getScannedCode();
		boolean unit = request.getPositionCode() != null || request.getCarryUnitId() == null && units.containsKey(code);
		if (!unit && !position(code, session)) {
			throw error(3);
		}
		String id = unit ? code : request.getCarryUnitId();
		ScanPositionResponseDTO response = id == null ? new ScanPositionResponseDTO()
				: loadCarryUnitDetails(id, new ScanPositionResponseDTO());
		response.setScanType(unit ? "CARRY_UNIT" : "POSITION");
		response.setPositionCode(unit ? request.getPositionCode() : code);
		return response;
	}

	public synchronized ScanInfoResponseDTO linkMatCarryUnitAndPosition(LinkCarryUnitAndPositionRequestDTO request,
			ServerSession session) throws WebServicesException {
		String id = unit(request);
		if (!position(request.getPositionCode(), session)) {
			throw error(3);
		}
		units.get(id).position = request.getPositionCode();
		return loadCarryUnitDetails(id, new ScanInfoResponseDTO());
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

	/** The ID of the request's carry unit, once it is known. */
	private String unit(ScanMatCarryUnitRequestDTO request) throws WebServicesException {
		return loadCarryUnitDetails(request.getCarryUnitId(), new ScanMatCarryUnitResponseDTO()).getCarryUnitId();
	}

	private String mat(ScanMatForCarryUnitRequestDTO request) throws WebServicesException {
		if (!mats.containsKey(String.valueOf(request.getMatCode()))) {
			throw error(2);
		}
		return request.getMatCode();
	}

	private static WebServicesException error(int number) {
		return new WebServicesException("ERR_PAL_00" + number, null);
	}
}
