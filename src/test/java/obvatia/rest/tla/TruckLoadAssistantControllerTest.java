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

	@BeforeEach
	void login() throws Exception {
		sessionId = JsonPath.read(ok("login", ",'systemUser':'SYSADMIN','password':'sysadmin','plantCode':'P1'")
				.andReturn().getResponse().getContentAsString(), "$.sessionId");
	}

	private ResultActions call(String call, String fields, String code) throws Exception {
		return mvc.perform(post("/tla/v1/" + call).contentType("application/json")
				.content(("{'sessionId':'" + sessionId + "'" + fields + "}").replace('\'', '"')))
				.andExpect(jsonPath("$.errorCode").value(code));
	}

	private ResultActions ok(String call, String fields) throws Exception {
		return call(call, fields, "OK");
	}

	@Test
	void testConnection() throws Exception {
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
		call("getRouteInfo", ",'routeControlNr':'RC1'", "ERR_SESSION_001");
		call("login", ",'systemUser':'SYSADMIN','password':'wrong'", "ERR_LOGIN_003");
	}

	@Test
	void scanIdentifyRoute() throws Exception {
		ok("scanIdentifyRoute", ",'idCode':'PN1221'").andExpect(jsonPath("$.routeControlNr").value("RC1"));
		ok("scanIdentifyRoute", ",'idCode':'CT211'").andExpect(jsonPath("$.routeControlNr").value("RC2"));
	}

	@Test
	void getStopDetails() throws Exception {
		ok("getStopDetails", ",'routeControlNr':'RC1','customerCode':'CU3'")
				.andExpect(jsonPath("$.containers[*].containerId", contains("CT121", "CT122")));
	}

	@Test
	void loadTruck() throws Exception {
		String rc = ",'routeControlNr':'RC2'";
		ok("scanTruckIdentificationBarcode", rc + ",'truckBarcode':'TRUCK01'");
		ok("scanIDCodeForTruckLoading", rc + ",'idCode':'PN2112'").andExpect(jsonPath("$.containerId").value("CT211"));
		ok("processIDCodeForTruckLoading", rc + ",'idCode':'CT211'");
		ok("getTruckLoadingInfo", rc).andExpect(jsonPath("$.containers[0].loaded").value(true))
				.andExpect(jsonPath("$.capacity").value(4));
		call("scanIDCodeForTruckLoading", rc + ",'idCode':'CT211'", "ERR_TLA_004");
		call("scanIDCodeForTruckLoading", rc + ",'idCode':'CT111'", "ERR_TLA_003");
	}

	@Test
	void mergeContainers() throws Exception {
		ok("mergeContainers", ",'routeControlNr':'RC3','containerId':'CT311','targetContainerId':'CT312'")
				.andExpect(jsonPath("$.container.packingNotes.length()").value(4));
		call("scanIdentifyRoute", ",'idCode':'CT311'", "ERR_TLA_001");
	}

	@Test
	void finishAndMarkReady() throws Exception {
		String rc = ",'routeControlNr':'RC4'";
		call("finishTruckLoading", rc, "ERR_TLA_005");
		ok("scanTruckIdentificationBarcode", rc + ",'truckBarcode':'TRUCK02'");
		call("markReadyForTransfer", rc, "ERR_TLA_005");
		ok("finishTruckLoading", rc);
		ok("markReadyForTransfer", rc);
		ok("getRouteInfo", rc).andExpect(jsonPath("$.status").value("READY_FOR_TRANSFER"));
	}

	@Test
	void rejectedCalls() throws Exception {
		String rc = ",'routeControlNr':'RC1'";
		call("getRouteInfo", ",'routeControlNr':'RC9'", "ERR_TLA_002");
		call("scanIDCodeForTruckLoading", rc + ",'idCode':'CT111'", "ERR_TLA_005");
		call("scanTruckIdentificationBarcode", rc + ",'truckBarcode':'NOTRUCK'", "ERR_TLA_006");
		call("getStopDetails", rc + ",'customerCode':'CU1'", "ERR_TLA_007");
		call("mergeContainers", rc + ",'containerId':'CT111','targetContainerId':'CT121'", "ERR_TLA_008");
	}
}
