// Stand-in for the app server's client library.
package obvatia.bl.webservices.wof;

import obvatia.dto.wof.request.*;
import obvatia.dto.wof.response.*;
import obvatia.exceptions.ServerArchipelException;

import java.util.*;

/**
 * The work order fulfillment manager, with its records in memory. A workstation holds the work order
 * it scanned last.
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

		/** Issues it, if in stock, to the first open line of its product and size, if there is one. */
		boolean issue(List<WorkOrderLineDTO> lines) {
			Optional<WorkOrderLineDTO> open = lines.stream().filter(l -> line == null && l.getIssued() < l.getQuantity()
					&& l.getProduct().equals(product) && l.getSize().equals(size)).findFirst();
			open.ifPresent(this::issue);
			return open.isPresent();
		}

		<R extends UniqueItemIssueResponseDTO> R fill(R response) {
			response.setIdCode(idCode);
			response.setLineNr(line == null ? 0 : line.getLineNr());
			return ok(response);
		}

		ProcessResponseDTO process(String action) {
			ProcessResponseDTO response = fill(new ProcessResponseDTO());
			response.setAction(action);
			return response;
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
		if (!garment.issue(heldLines(request))) {
			throw error(6);
		}
		return garment.fill(new UniqueItemIssueResponseDTO());
	}

	public synchronized ProcessResponseDTO doGenerateGarment(ProcessRequestDTO request) throws ServerArchipelException {
		WorkOrderLineDTO line = heldLines(request).stream().filter(l -> l.getLineNr() == request.getLineNr()
				&& l.getIssued() < l.getQuantity()).findFirst().orElseThrow(() -> error(6));
		Garment garment = new Garment("GEN" + garments.size(), line.getProduct(), line.getSize());
		garment.issue(line);
		return garment.process("GENERATED");
	}

	public synchronized ProcessResponseDTO doProcessScannedItem(ProcessRequestDTO request)
			throws ServerArchipelException {
		Garment garment = garment(request.getIdCode());
		return garment.process(garment.issue(heldLines(request)) ? "ISSUED" : "REJECTED");
	}

	public synchronized long doGenerateDeliveryNote(WOFBasicRequestDTO request) throws ServerArchipelException {
		if (heldLines(request).stream().allMatch(l -> l.getIssued() == 0)) {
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
		return garment.fill(new UniqueItemIssueResponseDTO());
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

	private static <R extends WOFBasicResponseDTO> R ok(R response) {
		response.setErrorCode(WOFErrorCodes.CODE_OK.getErrorCode());
		return response;
	}

	private static ServerArchipelException error(int number) {
		return new ServerArchipelException("ERR_WOF_00" + number);
	}
}
