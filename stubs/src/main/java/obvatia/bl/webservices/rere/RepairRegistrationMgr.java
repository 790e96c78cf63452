// Stand-in for the app server's client library.
package obvatia.bl.webservices.rere;

import obvatia.dto.rere.reponse.*;
import obvatia.exceptions.WebServicesException;

import java.math.BigDecimal;
import java.util.*;

/**
 * The repair registration manager, with its records in memory.
 */
public class RepairRegistrationMgr {

	private record Type(String usage, String price) {
	}

	private record Item(String customer, String usage, Set<String> flags) {
	}

	private static final Map<String, Type> TYPES = Map.of("STITCH", new Type("RUG", "12.50"), "PATCH",
			new Type("RUG", "20.00"), "HOOK", new Type("CURTAIN", "3.00"));

	private static final List<String> FLAGS = List.of("EXPRESS", "FRAGILE", "STAIN");

	private final Map<String, Item> items = new HashMap<>();

	private final Map<String, RERERepairDTO> repairs = new LinkedHashMap<>();

	private final Map<String, List<String>> printed = new HashMap<>();

	public RepairRegistrationMgr() {
		item("RI1001", "C100", "RUG", "FRAGILE");
		item("RI1002", "C100", "CURTAIN");
		item("RI2001", "C200", "RUG", "STAIN");
		item("RI2002", "C200", "CURTAIN");
		complete("RI1001", "STITCH", 1);
		complete("RI2001", "PATCH", 1);
		complete("RI1002", "HOOK", 2);
	}

	public synchronized List<String> getAllRepairTypes(String usage) {
		return TYPES.keySet().stream().filter(type -> TYPES.get(type).usage().equals(usage)).sorted().toList();
	}

	public synchronized void getAllFlags(String idCode, REREGetAllFlagsResponseDTO response) throws WebServicesException {
		Set<String> linked = item(idCode).flags();
		response.setLinkedFlags(List.copyOf(linked));
		response.setAvailableFlags(FLAGS.stream().filter(flag -> !linked.contains(flag)).toList());
	}

	public synchronized void updateResidentialItemFlags(String idCode, List<String> flags) throws WebServicesException {
		Set<String> linked = item(idCode).flags();
		check(flags != null && FLAGS.containsAll(flags), "ERR_RERE_002");
		linked.clear();
		linked.addAll(flags);
	}

	public synchronized void scanResidentialID(String idCode) throws WebServicesException {
		item(idCode);
	}

	public synchronized void processResidentialScan(String idCode, List<String> flags,
			REREProcessResidentialScanResponseDTO response) throws WebServicesException {
		updateResidentialItemFlags(idCode, flags);
		response.setRepairTypes(getAllRepairTypes(items.get(idCode).usage()));
		response.setRepairs(repairs.values().stream().filter(r -> r.getIdCode().equals(idCode)).toList());
	}

	public synchronized void createResidentialRepairs(String idCode, List<RERERepairDTO> done) throws WebServicesException {
		List<String> types = getAllRepairTypes(item(idCode).usage());
		check(done != null && done.stream().allMatch(r -> types.contains(r.getRepairTypeCode())), "ERR_RERE_003");
		done.forEach(r -> complete(idCode, r.getRepairTypeCode(), r.getQuantity()));
	}

	public synchronized void printResidentialItemLabel(String idCode, String workstation) throws WebServicesException {
		item(idCode);
		printed.computeIfAbsent(workstation, ws -> new ArrayList<>()).add(idCode);
	}

	public synchronized List<String> getPrintedLabels(String workstation) {
		return printed.getOrDefault(workstation, List.of());
	}

	public synchronized List<String> getResidentialChargesMonitorCustomers() {
		return repairs.values().stream().filter(r -> r.getCharge().signum() > 0).map(this::customer).distinct()
				.sorted().toList();
	}

	public synchronized List<RERERepairDTO> getResidentialChargesMonitorRepairs(String customer) throws WebServicesException {
		check(items.values().stream().anyMatch(item -> item.customer().equals(customer)), "ERR_RERE_005");
		return repairs.values().stream().filter(r -> customer(r).equals(customer)).toList();
	}

	public synchronized void updateRepairForRCM(String repairId, BigDecimal charge) throws WebServicesException {
		check(repairs.containsKey(repairId), "ERR_RERE_004");
		check(charge != null, "ERR_RERE_006");
		repairs.get(repairId).setCharge(charge);
	}

	private Item item(String idCode) throws WebServicesException {
		check(items.containsKey(idCode), "ERR_RERE_001");
		return items.get(idCode);
	}

	private static void check(boolean valid, String errorCode) throws WebServicesException {
		if (!valid) {
			throw new WebServicesException(errorCode, null);
		}
	}

	private String customer(RERERepairDTO repair) {
		return items.get(repair.getIdCode()).customer();
	}

	private void item(String idCode, String customer, String usage, String... flags) {
		items.put(idCode, new Item(customer, usage, new TreeSet<>(List.of(flags))));
	}

	private void complete(String idCode, String type, int quantity) {
		RERERepairDTO repair = repairs.computeIfAbsent(idCode + "-" + type, id -> new RERERepairDTO());
		repair.setRepairId(idCode + "-" + type);
		repair.setIdCode(idCode);
		repair.setRepairTypeCode(type);
		repair.setQuantity(quantity);
		repair.setCharge(new BigDecimal(TYPES.get(type).price()).multiply(BigDecimal.valueOf(quantity)));
	}
}
