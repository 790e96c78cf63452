// Stand-in for the app server's client library.
package obvatia.bl.webservices.wof;

import obvatia.dto.wof.request.*;
import obvatia.dto.wof.response.*;
import obvatia.exceptions.ServerArchipelException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * The work order fulfillment manager, with its records in memory. For n = 1..9: workstation WOFn,
 * work order WOn, garments Gn1..Gn3. A workstation holds the work order it scanned last.
 */
public class WorkOrderFulfillmentMgr {

	private static final List<String> BUSINESS_UNITS = Arrays.asList("BU1", "BU2");

	/** By workstation: its business unit, the work order it holds. */
	private final Map<String, String> businessUnits = new HashMap<>(), heldWorkOrders = new HashMap<>();

	private final Map<String, List<WorkOrderLineDTO>> workOrders = new HashMap<>();

	private final Map<String, Garment> garments = new HashMap<>();

	private long lastNoteNumber = 1000;

	/** A unique item, issued while it has a line. */
	private class Garment {
		String idCode, secondaryIdCode, product, size;
		WorkOrderLineDTO line;

		Garment(String idCode, String product, String size) {
			this.idCode = idCode;
			this.product = product;
			this.size = size;
			garments.put(idCode, this);
		}

		void issue(WorkOrderLineDTO line) {
			this.line = line;
			line.setIssued(line.getIssued() + 1);
		}
	}

	public WorkOrderFulfillmentMgr() {
		for (int n = 1; n <= 9; n++) {
			businessUnits.put("WOF" + n, "BU1");
			workOrders.put("WO" + n, List.of(new WorkOrderLineDTO(1, "SHIRT", "M", 2, 0),
					new WorkOrderLineDTO(2, "TROUSERS", "L", 1, 0)));
			new Garment("G" + n + "1", "SHIRT", "M");
			new Garment("G" + n + "2", "TROUSERS", "L");
			new Garment("G" + n + "3", "JACKET", "S");
		}
	}

	/** Whether a work order of that number exists. */
	public boolean hasWorkOrder(String workOrderNr) {
		return workOrders.containsKey(workOrderNr);
	}

	public synchronized WOFLoginResponseDTO login(WOFLoginRequestDTO request) throws ServerArchipelException {
		WOFLoginResponseDTO response = ok(new WOFLoginResponseDTO());
		response.setBusinessUnitCode(businessUnits.get(workstation(request)));
		return response;
	}

	public synchronized WOFConfigurationResponseDTO saveConfiguration(WOFConfigurationRequestDTO request)
			throws ServerArchipelException {
		if (!BUSINESS_UNITS.contains(request.getBusinessUnitCode())) {
			throw error(2);
		}
		businessUnits.put(workstation(request), request.getBusinessUnitCode());
		return ok(new WOFConfigurationResponseDTO());
	}

	public synchronized WorkOrderResponseDTO scanWorkOrder(WorkOrderRequestDTO request) throws ServerArchipelException {
		String workstation = workstation(request);
		String nr = request.getWorkOrderNr();
		if (!hasWorkOrder(nr) || heldWorkOrders.containsValue(nr) && !nr.equals(heldWorkOrders.get(workstation))) {
			throw error(3);
		}
		heldWorkOrders.put(workstation, nr);
		WorkOrderResponseDTO response = ok(new WorkOrderResponseDTO());
		response.setLines(workOrders.get(nr));
		return response;
	}

	public synchronized void doReleaseWorkOrderFromWorkstation(WOFBasicRequestDTO request)
			throws ServerArchipelException {
		heldWorkOrders.remove(workstation(request));
	}

	public synchronized UniqueItemIssueResponseDTO doIssueGarment(IssueGarmentRequestDTO request)
			throws ServerArchipelException {
		Garment garment = garment(request.getIdCode());
		if (!issue(heldLines(request), garment)) {
			throw error(6);
		}
		return fill(garment, new UniqueItemIssueResponseDTO());
	}

	public synchronized ProcessResponseDTO doGenerateGarment(ProcessRequestDTO request) throws ServerArchipelException {
		List<WorkOrderLineDTO> lines = heldLines(request);
		WorkOrderLineDTO line = lines.stream().filter(l -> l.getLineNr() == request.getLineNr()
				&& l.getIssued() < l.getQuantity()).findFirst().orElseThrow(() -> error(6));
		Garment garment = new Garment("GEN" + garments.size(), line.getProduct(), line.getSize());
		garment.issue(line);
		return process(garment, "GENERATED");
	}

	public synchronized ProcessResponseDTO doProcessScannedItem(ProcessRequestDTO request)
			throws ServerArchipelException {
		Garment garment = garment(request.getIdCode());
		return process(garment, issue(heldLines(request), garment) ? "ISSUED" : "REJECTED");
	}

	public synchronized long doGenerateDeliveryNote(WOFBasicRequestDTO request) throws ServerArchipelException {
		List<WorkOrderLineDTO> lines = heldLines(request);
		if (lines.stream().allMatch(l -> l.getIssued() == 0)) {
			throw error(7);
		}
		return ++lastNoteNumber;
	}

	public synchronized UniqueItemIssueResponseDTO doValidateSecondaryIdCode(SecondaryIdCodeRequestDTO request)
			throws ServerArchipelException {
		workstation(request);
		Garment garment = garment(request.getIdCode());
		String code = request.getSecondaryIdCode();
		if (code == null || garments.values().stream().anyMatch(g -> g != garment && code.equals(g.secondaryIdCode))) {
			throw error(8);
		}
		garment.secondaryIdCode = code;
		return fill(garment, new UniqueItemIssueResponseDTO());
	}

	private String workstation(WOFBasicRequestDTO request) throws ServerArchipelException {
		if (!businessUnits.containsKey(request.getWorkstationCode())) {
			throw error(1);
		}
		return request.getWorkstationCode();
	}

	private List<WorkOrderLineDTO> heldLines(WOFBasicRequestDTO request) throws ServerArchipelException {
		String nr = heldWorkOrders.get(workstation(request));
		if (nr == null) {
			throw error(4);
		}
		return workOrders.get(nr);
	}

	private Garment garment(String idCode) throws ServerArchipelException {
		Garment garment = garments.get(idCode);
		if (garment == null) {
			throw error(5);
		}
		return garment;
	}

	/** Issues a garment in stock to the first open line of its product and size, if there is one. */
	private static boolean issue(List<WorkOrderLineDTO> lines, Garment garment) {
		Optional<WorkOrderLineDTO> line = lines.stream().filter(l -> garment.line == null && l.getIssued() < l.getQuantity()
				&& l.getProduct().equals(garment.product) && l.getSize().equals(garment.size)).findFirst();
		line.ifPresent(garment::issue);
		return line.isPresent();
	}

	private static <R extends UniqueItemIssueResponseDTO> R fill(Garment garment, R response) {
		response.setIdCode(garment.idCode);
		response.setLineNr(garment.line == null ? 0 : garment.line.getLineNr());
		return ok(response);
	}

	private static ProcessResponseDTO process(Garment garment, String action) {
		ProcessResponseDTO response = fill(garment, new ProcessResponseDTO());
		response.setAction(action);
		return response;
	}

	private static <R extends WOFBasicResponseDTO> R ok(R response) {
		response.setErrorCode(WOFErrorCodes.CODE_OK.getErrorCode());
		return response;
	}

	private static ServerArchipelException error(int number) {
		return new ServerArchipelException("ERR_WOF_00" + number);
	}
}
