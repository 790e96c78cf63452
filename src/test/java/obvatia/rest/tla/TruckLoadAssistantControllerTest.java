/*
 * Tests the truck load assistant endpoints under /tla/v1 through MockMvc, sending a sessionId and
 * a routeControlNr in every JSON body. Before each test it logs in and reads the sessionId from
 * the response with JsonPath. Tests switch routes by reassigning route before their calls. The
 * loadTruck and finishAndMarkReady tests check that truck loading follows a required order: scan
 * the truck, then finish loading, then mark the route ready for transfer.
 */
package obvatia.rest.tla;

import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import obvatia.rest.model.ServletInitParams;

import com.jayway.jsonpath.JsonPath;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

@SpringBootTest
@AutoConfigureMockMvc
class TruckLoadAssistantControllerTest {

	@Autowired
	private MockMvc mvc;

	private String sessionId;

	/**
	 * Each test instance starts on RC1; tests that need another route reassign it before their
	 * first call.
	 */
	private String route = "RC1";

	@BeforeEach
	void login() throws Exception {
		// The login body goes through call as well, and sessionId is still null there, so it
		// carries the text "null".
		sessionId = JsonPath.read(ok("login", ",'systemUser':'SYSADMIN','password':'sysadmin','plantCode':'P01'")
				.andReturn().getResponse().getContentAsString(), "$.sessionId");
	}

	private ResultActions call(String call, String fields, String code) throws Exception {
		// fields must be empty or start with a comma: ",'idCode':'PN1221'" yields
		// {"sessionId":"…","routeControlNr":"RC1","idCode":"PN1221"}.
		String json = "{'sessionId':'" + sessionId + "','routeControlNr':'" + route + "'" + fields + "}";
		return mvc.perform(post("/tla/v1/" + call).contentType("application/json").content(json.replace('\'', '"')))
				.andExpect(jsonPath("$.errorCode").value(code));
	}

	private ResultActions ok(String call, String fields) throws Exception {
		return call(call, fields, "OK");
	}

	@Test
	void testConnection() throws Exception {
		// Same as in the bpa test: the shared singleton is pointed at an unresolvable host, which
		// should give "1000", and the original host is restored in the finally block.
		ServletInitParams params = ServletInitParams.getInstance();
		String server = params.getNsServer();
		mvc.perform(get("/tla/v1/testConnection")).andExpect(content().string("OK"));
		try {
			params.init("nosuchhost.invalid", params.getNsPort());
			mvc.perform(get("/tla/v1/testConnection")).andExpect(content().string("1000"));
		} finally {
			params.init(server, params.getNsPort());
		}
	}

	@Test
	void logout() throws Exception {
		ok("logout", "");
		call("getRouteInfo", "", "ERR_SESSION_001");
		// Plant P1 is refused with ERR_TLA_009, while P01 is accepted.
		call("login", ",'systemUser':'SYSADMIN','password':'sysadmin','plantCode':'P1'", "ERR_TLA_009");
	}

	@Test
	void scanIdentifyRoute() throws Exception {
		// Both a packing note code and a container code identify their route.
		ok("scanIdentifyRoute", ",'idCode':'PN1221'").andExpect(jsonPath("$.routeControlNr").value("RC1"));
		ok("scanIdentifyRoute", ",'idCode':'CT211'").andExpect(jsonPath("$.routeControlNr").value("RC2"));
	}

	@Test
	void getStopDetails() throws Exception {
		ok("getStopDetails", ",'customerCode':'CU3'")
				.andExpect(jsonPath("$.containers[*].containerId", contains("CT121", "CT122")));
	}

	@Test
	void loadTruck() throws Exception {
		route = "RC2";
		// Capacity reads 0 until a truck is scanned and 4 afterwards.
		ok("getTruckLoadingInfo", "").andExpect(jsonPath("$.capacity").value(0));
		ok("scanTruckIdentificationBarcode", ",'truckBarcode':'TRUCK01'");
		ok("scanIDCodeForTruckLoading", ",'idCode':'PN2112'").andExpect(jsonPath("$.containerId").value("CT211"));
		ok("processIDCodeForTruckLoading", ",'idCode':'CT211'");
		ok("getTruckLoadingInfo", "").andExpect(jsonPath("$.containers[0].loaded").value(true))
				.andExpect(jsonPath("$.capacity").value(4));
		// Loading CT211 again gives ERR_TLA_004, while a container of another route gives
		// ERR_TLA_003.
		call("scanIDCodeForTruckLoading", ",'idCode':'CT211'", "ERR_TLA_004");
		call("scanIDCodeForTruckLoading", ",'idCode':'CT111'", "ERR_TLA_003");
	}

	@Test
	void mergeContainers() throws Exception {
		route = "RC3";
		ok("mergeContainers", ",'containerId':'CT311','targetContainerId':'CT312'")
				.andExpect(jsonPath("$.container.packingNotes.length()").value(4));
		// After the merge, CT311 no longer identifies a route.
		call("scanIdentifyRoute", ",'idCode':'CT311'", "ERR_TLA_001");
	}

	@Test
	void finishAndMarkReady() throws Exception {
		route = "RC4";
		// ERR_TLA_005 answers any step taken too early: finishing before a truck is scanned, and
		// marking ready before loading is finished.
		call("finishTruckLoading", "", "ERR_TLA_005");
		ok("scanTruckIdentificationBarcode", ",'truckBarcode':'TRUCK02'");
		call("markReadyForTransfer", "", "ERR_TLA_005");
		ok("finishTruckLoading", "");
		ok("markReadyForTransfer", "");
		ok("getRouteInfo", "").andExpect(jsonPath("$.status").value("READY_FOR_TRANSFER"));
	}

	@Test
	void rejectedCalls() throws Exception {
		// On RC1 no truck has been scanned, so loading is refused with ERR_TLA_005.
		call("scanIDCodeForTruckLoading", ",'idCode':'CT111'", "ERR_TLA_005");
		call("scanTruckIdentificationBarcode", ",'truckBarcode':'NOTRUCK'", "ERR_TLA_006");
		call("getStopDetails", ",'customerCode':'CU1'", "ERR_TLA_007");
		call("mergeContainers", ",'containerId':'CT111','targetContainerId':'CT121'", "ERR_TLA_008");
		// An unknown route control gives ERR_TLA_002.
		route = "RC9";
		call("getRouteInfo", "", "ERR_TLA_002");
	}
}
