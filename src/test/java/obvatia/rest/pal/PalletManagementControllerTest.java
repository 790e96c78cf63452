/*
 * Exercises the pallet management endpoints under /pal/v1, keeping the login in a MockHttpSession
 * instead of in the request body. Before each test it logs in, saves workstation WS01 for business
 * unit BU1, and logs in again, expecting requestedConfig to be false. call wraps a single-quoted
 * JSON fragment into a body and checks alternating jsonPath and value pairs against the response,
 * and details wraps loadCarryUnitDetails. All refused operations are checked in one table that
 * maps each call to its ERR_PAL_00n code.
 */
package obvatia.rest.pal;

import static org.hamcrest.Matchers.equalTo;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

@SpringBootTest
@AutoConfigureMockMvc
class PalletManagementControllerTest {

	@Autowired
	private MockMvc mvc;

	/**
	 * JUnit builds a new test instance per test, so each test starts with its own session;
	 * loginAndLogout replaces it to drop the logged-out one.
	 */
	private MockHttpSession session = new MockHttpSession();

	@BeforeEach
	void login() throws Exception {
		// Single quotes keep the Java strings readable and are turned into double quotes by call,
		// so values must not contain an apostrophe.
		String user = "'systemUser':'SYSADMIN','password':'sysadmin'";
		call("login", user);
		call("saveConfiguration", "'workstationCode':'WS01','businessUnitCode':'BU1'", "errorCode", "OK");
		// The first login's response is left unchecked; only the login after a successful
		// saveConfiguration must report requestedConfig false.
		call("login", user, "requestedConfig", false);
	}

	private ResultActions call(String path, String json, Object... expected) throws Exception {
		// All requests are marked HTTPS and share the session; an empty fragment becomes the body
		// "{}".
		ResultActions result = mvc.perform(post("/pal/v1/" + path).session(session).secure(true).contentType(
				"application/json").content("{" + json.replace('\'', '"') + "}"));
		// Paths get a "$." prefix, so "mats.length()" becomes "$.mats.length()", and a List value
		// is matched against the whole JSON array.
		for (int i = 0; i < expected.length; i += 2) {
			result.andExpect(jsonPath("$." + expected[i]).value(equalTo(expected[i + 1])));
		}
		return result;
	}

	private void details(String carryUnitId, Object... expected) throws Exception {
		call("loadCarryUnitDetails", "'carryUnitId':'" + carryUnitId + "'", expected);
	}

	@Test
	void loginAndLogout() throws Exception {
		call("logout", "");
		// After logout the endpoint answers 401 rather than an error code.
		call("loadCleanMatSortPositions", "").andExpect(status().isUnauthorized());
		session = new MockHttpSession();
		// A failed login still reports secured true, and the fresh session stays unauthorized.
		call("login", "'systemUser':'SYSADMIN','password':'wrong'", "errorCode", "ERR_LOGIN_003", "secured", true);
		call("loadCleanMatSortPositions", "").andExpect(status().isUnauthorized());
	}

	@Test
	void loadCarryUnitDetails() throws Exception {
		details("MCU001", "mats", List.of("UI1001", "UI1002"));
	}

	@Test
	void scanInfo() throws Exception {
		call("scanInfo", "'scannedCode':'UI1001'", "scanType", "UNIQUE_ITEM", "carryUnitId", "MCU001");
		call("scanInfo", "'scannedCode':'MCU001'", "scanType", "CARRY_UNIT");
		call("scanInfo", "'scannedCode':'CM-03'", "scanType", "POSITION");
	}

	@Test
	void scanMatForCarryUnit() throws Exception {
		// UI1001 sits on MCU001, so scanning it for MCU008 names MCU001 as the other carry unit.
		call("scanMatForCarryUnit", "'carryUnitId':'MCU008','matCode':'UI1001'", "otherCarryUnitId", "MCU001");
	}

	@Test
	void removeMats() throws Exception {
		call("removeAllMatsFromCarryUnit", "'carryUnitId':'MCU002'");
		// List.of() matches an empty mats array.
		details("MCU002", "mats", List.of());
		call("removeMatFromCurrentMatCarryUnit", "'carryUnitId':'MCU003','matCode':'UI1005'", "mats", List.of("UI1006"));
	}

	@Test
	void assignMats() throws Exception {
		call("assignFromDifferentMatCarryUnit", "'carryUnitId':'MCU007','matCode':'UI1007'", "mats", List.of("UI1007"));
		details("MCU004", "mats", List.of("UI1008"));
		call("assignMatAndChangeUsage", "'carryUnitId':'MCU008','matCode':'UI1014','usage':'DELIVERY'", "usage",
				"DELIVERY", "mats", List.of("UI1014"));
	}

	@Test
	void merge() throws Exception {
		String json = "'carryUnitId':'MCU005','scannedCode':'MCU006'";
		call("mergeMatCarryUnitCheckScannedCode", json, "otherCarryUnitId", "MCU006");
		// The same body first passes the check and then performs the merge, which leaves 4 mats.
		call("mergeMatCarryUnit", json, "mats.length()", 4);
	}

	@Test
	void loadCleanMatSortPositions() throws Exception {
		call("loadCleanMatSortPositions", "", "positions", List.of("CM-01", "CM-02", "CM-03"));
	}

	@Test
	void markReadyForShipment() throws Exception {
		call("markReadyForShipment", "'carryUnitId':'MCU003'");
		details("MCU003", "readyForShipment", true);
		// Linking MCU006 to a position reports readyForShipment false, and markAllReadyForShipment
		// sets it to true again.
		call("linkMatCarryUnitAndPosition", "'carryUnitId':'MCU006','positionCode':'CM-02'", "readyForShipment", false);
		call("markAllReadyForShipment", "");
		details("MCU006", "readyForShipment", true);
	}

	@Test
	void scanAndLink() throws Exception {
		call("scanPositionOrCarryUnit", "'scannedCode':'MCU004'", "scanType", "CARRY_UNIT");
		call("scanPositionOrCarryUnit", "'scannedCode':'CM-01','carryUnitId':'MCU004'", "scanType", "POSITION");
		call("linkMatCarryUnitAndPosition", "'carryUnitId':'MCU004','positionCode':'CM-01'");
		details("MCU004", "positionCode", "CM-01");
	}

	@Test
	void rejectedCalls() throws Exception {
		String free = "'carryUnitId':'MCU001','matCode':'UI1013'";
		// Each row holds an endpoint, a body and the digit appended to "ERR_PAL_00": "5" becomes
		// ERR_PAL_005, so only single digits fit the prefix.
		String[][] calls = { { "loadCarryUnitDetails", "'carryUnitId':'MCU9'", "1" },
				{ "scanMatForCarryUnit", "'carryUnitId':'MCU001','matCode':'UI9'", "2" },
				{ "scanPositionOrCarryUnit", "'scannedCode':'MCU001','carryUnitId':'MCU004'", "3" },
				{ "scanInfo", "'scannedCode':'RP-01'", "4" }, { "removeMatFromCurrentMatCarryUnit", free, "5" },
				{ "assignFromDifferentMatCarryUnit", free, "5" },
				{ "assignMatAndChangeUsage", "'carryUnitId':'MCU008','matCode':'UI1001'", "5" },
				{ "scanMatForCarryUnit", "'carryUnitId':'MCU001','matCode':'UI1001'", "6" },
				{ "mergeMatCarryUnit", "'carryUnitId':'MCU001','scannedCode':'MCU001'", "7" } };
		for (String[] call : calls) {
			call(call[0], call[1], "errorCode", "ERR_PAL_00" + call[2]);
		}
	}
}
