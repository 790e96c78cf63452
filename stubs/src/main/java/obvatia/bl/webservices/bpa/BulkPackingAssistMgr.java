// Stand-in for the app server's client library.
package obvatia.bl.webservices.bpa;

import obvatia.dto.bpa.request.*;
import obvatia.dto.bpa.response.*;
import obvatia.exceptions.ServerArchipelException;
import obvatia.exceptions.WebServicesException;
import obvatia.proxy.AppServer;
import obvatia.util.ABSDateUtils;

import java.time.LocalDate;
import java.util.*;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * The bulk packing manager, with its records in memory. Every call but login checks the session; a
 * rejected one throws its ERR_BPA_nnn code.
 */
public class BulkPackingAssistMgr {

	/** The one plant whose BPAGROUPSEQ system setting is configured. */
	private static final String PLANT = "P01";

	private static final List<String> ACTIVE_STOCK_LOCATIONS = Arrays.asList("H01", "H02", "H03");

	private final Map<Long, BPARouteControlDTO> routes = new LinkedHashMap<>();

	private final Map<String, BPARouteControlDTO> containers = new HashMap<>();

	private final Map<Long, BPALineDTO> lines = new LinkedHashMap<>();

	private final Map<String, BPAMatDTO> mats = new HashMap<>();

	/** Stock room location to product/size to quantity. */
	private final Map<String, Map<String, Integer>> stockRoom = new HashMap<>(
			Map.of("S01", new TreeMap<>(Map.of("MAT85/85x150", 20))));

	public BulkPackingAssistMgr() {
		for (int i = 1; i <= 4; i++) {
			BPARouteControlDTO route = new BPARouteControlDTO();
			route.setRouteControlId(i);
			route.setRouteCode("R" + i + "00");
			route.setDeliveryDate(day(i == 4 ? 8 : i - 1));
			route.setStepPacking(i == 2);
			routes.put((long) i, route);
			containers.put("C" + i + "001", route);
			mat("M000" + i, "MAT85", null);
			mat("M100" + i, "MAT115", null);
		}
		line(11, "CUST1", "MAT85", "BULK", 10);
		line(12, "CUST2", "MAT115", "BULK", 5);
		line(13, "CUST1", "LOGO1", "LOGO", 2);
		line(21, "CUST3", "MAT85", "STEP2", 3);
		line(22, "CUST3", "MAT115", "STEP2", 2);
		line(31, "CUST4", "MAT85", "BULK", 4).setCancelled(true);
		line(41, "CUST1", "MAT85", "BULK", 6);
		mat("L0001", "LOGO1", "CUST1");
		mat("L0002", "LOGO1", "CUST9");
		mats.get("M0001").setLocationCode("H01");
		mats.get("M1001").setLocationCode("H03");
	}

	private static long day(int n) {
		return ABSDateUtils.fromLocalDateToLong(LocalDate.now().plusDays(n));
	}

	private BPALineDTO line(long id, String customer, String product, String kind, int qty) {
		BPALineDTO line = new BPALineDTO();
		line.setLineId(id);
		line.setRouteControlId(id / 10);
		line.setCustomer(customer);
		line.setProduct(product);
		line.setKind(kind);
		line.setQuantity(qty);
		lines.put(id, line);
		return line;
	}

	private void mat(String primaryId, String product, String customer) {
		BPAMatDTO mat = new BPAMatDTO();
		mat.setPrimaryId(primaryId);
		mat.setProduct(product);
		mat.setCustomer(customer);
		mats.put(primaryId, mat);
	}

	private static void check(boolean valid, String errorCode) throws WebServicesException {
		if (!valid) {
			throw new WebServicesException(errorCode, null);
		}
	}

	private static <T> T found(BPABasicRequestDTO req, T value, String errorCode) throws WebServicesException {
		AppServer.getInstance().getSession(req.getSessionId());
		check(value != null, errorCode);
		return value;
	}

	public void login(BPASystemUserRequestDTO req, BPASystemUserResponseDTO resp)
			throws ServerArchipelException, WebServicesException {
		check(PLANT.equals(req.getPlantCode()), "ERR_BPA_001");
		resp.setSessionId(AppServer.getInstance().login(req.getSystemUser(), req.getPassword()));
		resp.setSystemSettings(Map.of("BPAGROUPSEQ", "CUSTOMER,PRODUCT"));
	}

	private Stream<BPARouteControlDTO> routes(BPABasicRequestDTO req, boolean step) throws WebServicesException {
		return found(req, routes, null).values().stream().filter(r -> (!step || r.isStepPacking())
				&& lines.values().stream().anyMatch(l -> l.getRouteControlId() == r.getRouteControlId() && !l.isCancelled()));
	}

	public synchronized List<Long> getDeliveryDays(BPABasicRequestDTO req, boolean step) throws WebServicesException {
		return routes(req, step).map(BPARouteControlDTO::getDeliveryDate).filter(d -> d >= day(0) && d <= day(6))
				.distinct().sorted().collect(Collectors.toList());
	}

	public synchronized List<BPARouteControlDTO> getRouteControls(BPARouteControlRequestDTO req, boolean step)
			throws WebServicesException {
		return routes(req, step).filter(r -> r.getDeliveryDate() == req.getDeliveryDate()).collect(Collectors.toList());
	}

	private BPARouteControlDTO route(BPABasicRequestDTO req) throws WebServicesException {
		return found(req, routes.get(req.getRouteControlId()), "ERR_BPA_002");
	}

	public synchronized List<BPALineDTO> getLines(BPABasicRequestDTO req, String kind) throws WebServicesException {
		long id = route(req).getRouteControlId();
		return lines.values().stream().filter(l -> l.getRouteControlId() == id && kind.equals(l.getKind())
				&& !l.isCancelled()).collect(Collectors.toList());
	}

	private BPALineDTO line(BPABasicRequestDTO req, String kind) throws WebServicesException {
		BPALineDTO line = found(req, lines.get(req.getLineId()), "ERR_BPA_004");
		check(!line.isCancelled() && (kind == null || kind.equals(line.getKind())), "ERR_BPA_004");
		return line;
	}

	public synchronized BPALineDTO shortProduct(BPABasicRequestDTO req, String kind) throws WebServicesException {
		BPALineDTO line = line(req, kind);
		check(req.getQuantity() >= line.getPackedQty() && req.getQuantity() < line.getQuantity(), "ERR_BPA_005");
		line.setQuantity(req.getQuantity());
		line.setPackedQty(kind.equals("BULK") ? req.getQuantity() : line.getPackedQty());
		return line;
	}

	public synchronized BPALineDTO fullyPackProduct(BPABasicRequestDTO req) throws WebServicesException {
		BPALineDTO line = line(req, "BULK");
		line.setPackedQty(line.getQuantity());
		return line;
	}

	public synchronized BPAMatDTO scanMat(BPABasicRequestDTO req) throws WebServicesException {
		return found(req, mats.get(req.getPrimaryId()), "ERR_BPA_003");
	}

	public synchronized BPAMatDTO scanActiveStockLocation(BPABasicRequestDTO req) throws WebServicesException {
		String code = req.getLocationCode();
		found(req, ACTIVE_STOCK_LOCATIONS.contains(code) ? code : null, "ERR_BPA_008");
		return mats.values().stream().filter(m -> code.equals(m.getLocationCode())).findFirst().orElse(null);
	}

	public synchronized BPAMatDTO storeMat(BPABasicRequestDTO req) throws WebServicesException {
		BPAMatDTO mat = scanMat(req), linked = scanActiveStockLocation(req);
		check(linked == null || linked == mat, "ERR_BPA_009");
		mat.setLocationCode(req.getLocationCode());
		return mat;
	}

	public synchronized BPAMatDTO unlinkMatFromStockLocation(BPABasicRequestDTO req) throws WebServicesException {
		BPAMatDTO mat = found(req, scanActiveStockLocation(req), "ERR_BPA_009");
		mat.setLocationCode(null);
		return mat;
	}

	private BPALineDTO logoLine(BPABasicRequestDTO req) throws WebServicesException {
		BPAMatDTO mat = scanMat(req);
		long id = route(req).getRouteControlId();
		return found(req, lines.values().stream().filter(l -> l.getRouteControlId() == id && l.getKind().equals("LOGO")
				&& l.getCustomer().equals(mat.getCustomer()) && l.getProduct().equals(mat.getProduct())).findFirst()
				.orElse(null), "ERR_BPA_006");
	}

	public synchronized List<String> scanCustomerLogoMat(BPABasicRequestDTO req) throws WebServicesException {
		BPALineDTO line = logoLine(req);
		List<String> warnings = new ArrayList<>();
		if (scanMat(req).getLineId() != null) {
			warnings.add("MAT_ALREADY_PACKED");
		}
		if (line.getPackedQty() >= line.getQuantity()) {
			warnings.add("LINE_FULLY_PACKED");
		}
		return warnings;
	}

	public synchronized BPALineDTO updateCustomerLogoMatRecords(BPABasicRequestDTO req) throws WebServicesException {
		return pack(scanMat(req), logoLine(req));
	}

	public synchronized BPAMatDTO scanMatsForPack2(BPABasicRequestDTO req, boolean replacement)
			throws WebServicesException {
		BPALineDTO line = line(req, "STEP2");
		BPAMatDTO mat = scanMat(req);
		check(mat.getCustomer() == null && (replacement || mat.getProduct().equals(line.getProduct())), "ERR_BPA_006");
		check(mat.getLineId() == null && line.getPackedQty() < line.getQuantity(), "ERR_BPA_007");
		return mat;
	}

	public synchronized BPALineDTO processScanMatForPack2(BPABasicRequestDTO req, boolean replacement)
			throws WebServicesException {
		return pack(scanMatsForPack2(req, replacement), lines.get(req.getLineId()));
	}

	public synchronized BPALineDTO undoMatScan(BPABasicRequestDTO req) throws WebServicesException {
		check(Objects.equals(scanMat(req).getLineId(), line(req, null).getLineId()), "ERR_BPA_006");
		return unpack(scanMat(req));
	}

	private BPALineDTO pack(BPAMatDTO mat, BPALineDTO line) {
		if (mat.getLineId() != null) {
			unpack(mat);
		}
		line.setPackedQty(line.getPackedQty() + 1);
		mat.setLineId(line.getLineId());
		return line;
	}

	private BPALineDTO unpack(BPAMatDTO mat) {
		BPALineDTO line = lines.get(mat.getLineId());
		line.setPackedQty(line.getPackedQty() - 1);
		mat.setLineId(null);
		return line;
	}

	public synchronized void scanRouteControlContainer(BPARouteControlContainerRequestDTO req)
			throws WebServicesException {
		check(containers.get(req.getContainerCode()) == route(req), "ERR_BPA_010");
	}

	public synchronized void completePacking(BPABasicRequestDTO req) throws WebServicesException {
		route(req).setCompleted(true);
	}

	public synchronized Map<String, Integer> getProductsForStockRoomLocation(BPABasicRequestDTO req)
			throws WebServicesException {
		return found(req, stockRoom.get(req.getLocationCode()), "ERR_BPA_008");
	}

	public synchronized Map<String, Integer> returnQtyProduct(BPAReturnQtyProductRequestDTO req)
			throws WebServicesException {
		Map<String, Integer> products = getProductsForStockRoomLocation(req);
		String key = req.getProduct() + "/" + req.getSize();
		check(products.containsKey(key), "ERR_BPA_011");
		check(req.getQuantity() > 0, "ERR_BPA_005");
		products.merge(key, req.getQuantity(), Integer::sum);
		return products;
	}
}
