/*
 * Drives the bulk packing assistant endpoints under /bpa/v1 end to end through MockMvc in the full
 * Spring Boot context. Requests are JSON bodies, and assertions read fields from the parsed
 * response tree. Before each test a fresh SYSADMIN login stores its sessionId, and call merges it
 * into every later body, so authentication travels in the body rather than in an HTTP session.
 * Expected values such as route R100, mat M0004 and location H02 depend on the data the running
 * context serves, and several tests change that data as they go.
 */
package obvatia.rest.bpa;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;

import obvatia.rest.model.ServletInitParams;
import obvatia.util.ABSDateUtils;

import java.time.LocalDate;
import java.util.*;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest
@AutoConfigureMockMvc
class BulkPackingAssistantControllerTest {

	private static final ObjectMapper JSON = new ObjectMapper();

	@Autowired
	private MockMvc mvc;

	/**
	 * Empty until the first login; login itself goes through call, so its body carries this value
	 * too.
	 */
	private String sessionId = "";

	@BeforeEach
	void login() throws Exception {
		// Replaces the session for every test, so a test that logs out spoils only its own
		// session.
		sessionId = login("SYSADMIN", "sysadmin").get("sessionId").asText();
	}

	private JsonNode login(String user, String password) throws Exception {
		return call("login", "systemUser", user, "password", password, "plantCode", "P01");
	}

	/** Posts the session ID and the field/value pairs to a bpa call. */
	private JsonNode call(String path, Object... fields) throws Exception {
		// Map.of is immutable, so it is copied before the extra fields are added; a later pair
		// with the key sessionId would override the stored one.
		Map<String, Object> body = new HashMap<>(Map.of("sessionId", sessionId));
		// Fields alternate key and value: an odd count throws ArrayIndexOutOfBoundsException at
		// fields[i + 1], and a non-String key throws ClassCastException.
		for (int i = 0; i < fields.length; i += 2) {
			body.put((String) fields[i], fields[i + 1]);
		}
		// The HTTP status is never checked, so failures surface only through the errorCode field
		// of the body.
		return JSON.readTree(mvc.perform(post("/bpa/v1/" + path).contentType("application/json")
				.content(JSON.writeValueAsString(body))).andReturn().getResponse().getContentAsString());
	}

	private static void assertCode(String errorCode, JsonNode response) {
		// JsonNode.get returns null for an absent field, so a response without errorCode fails
		// with NullPointerException rather than an assertion message.
		assertEquals(errorCode, response.get("errorCode").asText());
	}

	private static long day(int n) {
		// day(0) is today and day(1) is tomorrow, converted to the long date form the API
		// exchanges.
		return ABSDateUtils.fromLocalDateToLong(LocalDate.now().plusDays(n));
	}

	private String connection() throws Exception {
		return mvc.perform(get("/bpa/v1/testConnection")).andReturn().getResponse().getContentAsString();
	}

	@Test
	void testConnection() throws Exception {
		// ServletInitParams is a shared singleton. The test points the name server at the reserved
		// .invalid domain and expects "1000", and the finally block restores the original host so
		// that later tests still reach it.
		ServletInitParams params = ServletInitParams.getInstance();
		String server = params.getNsServer();
		assertEquals("OK", connection());
		try {
			params.init("nosuchhost.invalid", params.getNsPort());
			assertEquals("1000", connection());
		} finally {
			params.init(server, params.getNsPort());
		}
	}

	@Test
	void loginAndLogout() throws Exception {
		// The login response also carries system settings, here the BPAGROUPSEQ value.
		assertEquals("CUSTOMER,PRODUCT", login("SYSADMIN", "sysadmin").at("/systemSettings/BPAGROUPSEQ").asText());
		assertCode("ERR_LOGIN_003", login("SYSADMIN", "wrong"));
		// "1003" is the same code RulesTest expects for an InactiveSysUserException.
		assertCode("1003", login("OLDUSER", "olduser"));
		assertCode("OK", call("logout"));
		// Once logged out, the stored sessionId is refused with ERR_SESSION_001.
		assertCode("ERR_SESSION_001", call("getDeliveryDays"));
	}

	@Test
	void deliveryDaysAndRoutes() throws Exception {
		assertEquals("[" + day(0) + "," + day(1) + "]", call("getDeliveryDays").get("deliveryDays").toString());
		assertEquals("[" + day(1) + "]", call("getDeliveryDaysForStepPacking").get("deliveryDays").toString());
		// findValuesAsText gathers every routeCode anywhere in the tree, so "[R100]" means exactly
		// one route control on that day.
		assertEquals("[R100]", call("getRouteControls", "deliveryDate", day(0)).findValuesAsText("routeCode").toString());
		assertEquals("[R200]", call("getRouteControlsForStepPacking", "deliveryDate", day(1)).findValuesAsText("routeCode").toString());
	}

	@Test
	void storeAndUnlink() throws Exception {
		assertEquals("MAT85", call("scanMat", "primaryId", "M0004").at("/mat/product").asText());
		assertCode("ERR_BPA_003", call("scanMat", "primaryId", "X"));
		call("storeMat", "primaryId", "M0004", "locationCode", "H02");
		assertEquals("M0004", call("scanActiveStockLocation", "locationCode", "H02").at("/mat/primaryId").asText());
		// H02 was just given M0004, and storing M0003 at H01 is refused with ERR_BPA_009.
		assertCode("ERR_BPA_009", call("storeMat", "primaryId", "M0003", "locationCode", "H01"));
		assertEquals("M1001", call("unlinkMatFromStockLocation", "locationCode", "H03").at("/mat/primaryId").asText());
		// The mat field is present but JSON null after the unlink; an absent field would throw
		// NullPointerException here instead.
		assertEquals("null", call("scanActiveStockLocation", "locationCode", "H03").get("mat").toString());
	}

	@Test
	void lines() throws Exception {
		// findValues returns nodes, and List.toString joins them with ", ", which gives "[11,
		// 12]".
		assertEquals("[11, 12]", call("getBulkPackingLines", "routeControlId", 1).findValues("lineId").toString());
		assertEquals("[21, 22]", call("getBulkPackingLinesForBPA2", "routeControlId", 2).findValues("lineId").toString());
		assertEquals("[13]", call("getBulkPackingLogoMats", "routeControlId", 1).findValues("lineId").toString());
		assertEquals(4, call("shortProduct", "lineId", 11, "quantity", 4).at("/line/quantity").asInt());
		assertCode("ERR_BPA_005", call("shortProduct", "lineId", 11, "quantity", 4));
		assertEquals(1, call("shortProductForPack2", "lineId", 22, "quantity", 1).at("/line/quantity").asInt());
		assertEquals(5, call("fullyPackProduct", "lineId", 12).at("/line/packedQty").asInt());
	}

	@Test
	void customerLogoMat() throws Exception {
		// The same array is passed as the varargs of all three calls.
		Object[] scan = { "routeControlId", 1, "primaryId", "L0001" };
		assertEquals("[]", call("scanCustomerLogoMat", scan).get("warnings").toString());
		assertEquals(1, call("updateCustomerLogoMatRecords", scan).at("/line/packedQty").asInt());
		// A repeat scan after the update is reported as a warning, not as an error code.
		assertEquals("[\"MAT_ALREADY_PACKED\"]", call("scanCustomerLogoMat", scan).get("warnings").toString());
		assertCode("ERR_BPA_006", call("scanCustomerLogoMat", "routeControlId", 1, "primaryId", "L0002"));
	}

	@Test
	void stepTwoMats() throws Exception {
		Object[] scan = { "lineId", 21, "primaryId", "M0002" };
		assertEquals(1, call("processScanMatForPack2", scan).at("/line/packedQty").asInt());
		assertCode("ERR_BPA_007", call("scanMatsForPack2", scan));
		assertCode("ERR_BPA_006", call("scanMatsForPack2", "lineId", 21, "primaryId", "M1003"));
		Object[] spare = { "lineId", 21, "primaryId", "M1002" };
		// The replacement mat raises packedQty from 1 to 2, and undoing that scan brings it back
		// to 1.
		assertEquals(2, call("addReplacementMat", spare).at("/line/packedQty").asInt());
		assertEquals(1, call("undoMatScan", spare).at("/line/packedQty").asInt());
	}

	@Test
	void containerAndComplete() throws Exception {
		assertCode("OK", call("scanRouteControlContainer", "routeControlId", 1, "containerCode", "C1001"));
		assertCode("ERR_BPA_010", call("scanRouteControlContainer", "routeControlId", 1, "containerCode", "C2001"));
		assertCode("OK", call("completePacking", "routeControlId", 1));
		// After completePacking, the first route control of today reports completed.
		assertEquals(true, call("getRouteControls", "deliveryDate", day(0)).at("/routeControls/0/completed").asBoolean());
	}

	@Test
	void returnFlow() throws Exception {
		// In JSON Pointer "~1" stands for "/", so this addresses the product key "MAT85/85x150".
		String product = "/products/MAT85~185x150";
		assertEquals(20, call("returnMat", "locationCode", "S01").at(product).asInt());
		Object[] item = { "locationCode", "S01", "product", "MAT85", "size", "85x150", "quantity", 2 };
		// Returning 2 of MAT85 size 85x150 at S01 raises that count from 20 to 22.
		assertEquals(22, call("returnQtyProduct", item).at(product).asInt());
		assertCode("ERR_BPA_011", call("returnQtyProduct", "locationCode", "S01", "product", "NONE", "quantity", 2));
	}
}
