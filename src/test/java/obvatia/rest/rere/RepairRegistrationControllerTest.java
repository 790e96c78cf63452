/*
 * Tests the repair registration endpoints under /rere/v1, keeping the login state in a
 * MockHttpSession. Every call asserts the errorCode of the response, and ok expects "OK". The
 * tests cover repair types, flag linking, scans, repair creation and its charges, label printing,
 * and the charges monitor. Label printing is verified directly through the AppServer singleton's
 * repair registration manager.
 */
package obvatia.rest.rere;

import static org.hamcrest.Matchers.*;
import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import obvatia.proxy.AppServer;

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
class RepairRegistrationControllerTest {

	@Autowired
	private MockMvc mvc;

	private MockHttpSession session = new MockHttpSession();

	@BeforeEach
	void login() throws Exception {
		ok("login", "'systemUser':'SYSADMIN','password':'sysadmin'");
	}

	private ResultActions call(String path, String json, String errorCode) throws Exception {
		// The errorCode assertion is built in, so a response without that field fails the call.
		return mvc.perform(post("/rere/v1/" + path).session(session).contentType("application/json")
				.content("{" + json.replace('\'', '"') + "}")).andExpect(jsonPath("$.errorCode").value(errorCode));
	}

	private ResultActions ok(String path, String json) throws Exception {
		return call(path, json, "OK");
	}

	private void refused() throws Exception {
		// Posts logout with no body and expects 401, which serves as the probe for "no logged-in
		// session".
		mvc.perform(post("/rere/v1/logout").session(session)).andExpect(status().isUnauthorized());
	}

	@Test
	void sessionCalls() throws Exception {
		ok("logout", "");
		// The first logout succeeds, so a second one is already unauthorized.
		refused();
	}

	@Test
	void repairTypes() throws Exception {
		ok("getAllRepairTypes", "'usageCode':'RUG'").andExpect(jsonPath("$.repairTypes", contains("PATCH", "STITCH")));
	}

	@Test
	void flags() throws Exception {
		// Linking STAIN moves it from the available flags to the linked ones; contains requires
		// exactly these items in this order.
		ok("updateResidentialItemFlags", "'idCode':'RI1002','flagCodes':['STAIN']");
		ok("getAllFlags", "'idCode':'RI1002'").andExpect(jsonPath("$.linkedFlags", contains("STAIN")))
				.andExpect(jsonPath("$.availableFlags", contains("EXPRESS", "FRAGILE")));
	}

	@Test
	void scanAndProcess() throws Exception {
		ok("scanResidentialID", "'idCode':'RI2001'");
		// Processing the scan links EXPRESS and returns both the repair types and one PATCH
		// repair.
		ok("processResidentialScan", "'idCode':'RI2001','flagCodes':['EXPRESS']")
				.andExpect(jsonPath("$.repairTypes", contains("PATCH", "STITCH")))
				.andExpect(jsonPath("$.repairs[*].repairTypeCode", contains("PATCH")));
		ok("getAllFlags", "'idCode':'RI2001'").andExpect(jsonPath("$.linkedFlags", contains("EXPRESS")));
	}

	@Test
	void createRepairs() throws Exception {
		// %d is filled with the quantity through formatted.
		String json = "'idCode':'RI2002','repairs':[{'repairTypeCode':'HOOK','quantity':%d}]";
		ok("createResidentialRepairs", json.formatted(1));
		ok("createResidentialRepairs", json.formatted(2));
		// The filter yields a list, so contains(6.0) means exactly one matching repair for RI2002,
		// with charge 6.0, after creations with quantities 1 and 2.
		ok("getResidentialChargesMonitorRepairs", "'customerCode':'C200'")
				.andExpect(jsonPath("$.repairs[?(@.idCode=='RI2002')].charge", contains(6.0)));
	}

	@Test
	void printLabel() throws Exception {
		// The printed labels are looked up by workstation code, so WS03 is saved before printing.
		ok("saveConfiguration", "'workstationCode':'WS03','businessUnitCode':'BU2'");
		ok("printResidentialItemLabel", "'idCode':'RI1001'");
		assertTrue(AppServer.getInstance().getRepairRegistrationMgr().getPrintedLabels("WS03").contains("RI1001"));
	}

	@Test
	void chargesMonitor() throws Exception {
		ok("getResidentialChargesMonitorCustomers", "").andExpect(jsonPath("$.customers", hasItems("C100", "C200")));
		// The updated charge of 7.5 shows up in customer C100's repair list.
		ok("updateRepairForRCM", "'repairId':'RI1002-HOOK','charge':7.5");
		ok("getResidentialChargesMonitorRepairs", "'customerCode':'C100'")
				.andExpect(jsonPath("$.repairs[?(@.repairId=='RI1002-HOOK')].charge", contains(7.5)));
	}

	@Test
	void rejectedCalls() throws Exception {
		call("scanResidentialID", "'idCode':'X'", "ERR_RERE_001");
		call("printResidentialItemLabel", "'idCode':'X'", "ERR_RERE_001");
		call("updateResidentialItemFlags", "'idCode':'RI1001','flagCodes':['X']", "ERR_RERE_002");
		// A repair without a quantity is refused with ERR_RERE_003.
		call("createResidentialRepairs", "'idCode':'RI1001','repairs':[{'repairTypeCode':'HOOK'}]", "ERR_RERE_003");
		// A fresh session shows that a failed login leaves it unauthorized.
		session = new MockHttpSession();
		call("login", "'systemUser':'SYSADMIN','password':'wrong'", "ERR_LOGIN_003");
		refused();
	}
}
