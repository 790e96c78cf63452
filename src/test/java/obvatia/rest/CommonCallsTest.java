/*
 * Starts the whole Spring Boot context with MockMvc and checks HTTP behaviour end to end. The
 * tests cover the public and secured test calls, Basic credentials checked by the application
 * server, expiry of stored tokens, and several business endpoints with their statuses and
 * messages. Most requests carry SYSADMIN Basic credentials, which the application server must
 * accept. The tests also rely on its data: records 1, 3 and 99, routes 101 to 104, work order WO1
 * and stock item TOWEL. All tests share one cached context and the AppServer singleton, so
 * whatever one test writes stays for the others.
 */
package obvatia.rest;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.containsString;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import obvatia.bl.webservices.rest.IStockRoomApiMgr;
import obvatia.bl.webservices.rest.StockRoomApiMgr;
import obvatia.proxy.AppServer;
import obvatia.proxy.AppServerProxy;
import obvatia.rest.security.UserPasswordAuthenticationToken;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.RequestPostProcessor;

@SpringBootTest
@AutoConfigureMockMvc
class CommonCallsTest {

	/**
	 * HTTP Basic credentials the application server must accept. MockMvc keeps no session between
	 * requests, so each request that uses them is authenticated again through
	 * AppServerAuthenticationProvider.
	 */
	private static final RequestPostProcessor SYSADMIN = httpBasic("SYSADMIN", "sysadmin");

	@Autowired
	private MockMvc mvc;

	@Test
	void testCallsShareOneCounter() throws Exception {
		// The regex replaces the whole body with the captured digits:
		// {"application":"a","version":"9.04.01","requestCounter":7} gives "7". The dot does not
		// match line breaks, so the body must be on one line, or parseInt fails on the unreplaced
		// text.
		int first = Integer.parseInt(mvc.perform(get("/test")).andExpect(status().isOk())
				.andExpect(jsonPath("$.application").isNotEmpty())
				.andExpect(jsonPath("$.version").value("9.04.01")).andReturn().getResponse().getContentAsString()
				.replaceAll(".*\"requestCounter\":(\\d+).*", "$1"));
		// Expects 8 after 7: /test and /securedtest count on one shared counter, and no other
		// request may reach them in between.
		mvc.perform(get("/securedtest").with(SYSADMIN)).andExpect(jsonPath("$.requestCounter").value(first + 1));
		// Without credentials /securedtest answers 401, because it is not in the permitAll list.
		mvc.perform(get("/securedtest")).andExpect(status().isUnauthorized());
	}

	@Test
	void credentialsAreCheckedByTheApplicationServer() throws Exception {
		mvc.perform(get("/v1/testConnectionAndCredentials").with(SYSADMIN))
				.andExpect(content().json("{\"errorCode\":\"OK\"}"));
		// A wrong password, or a user the server refuses, makes logIn throw. authenticate turns
		// that into BadCredentialsException, and the Basic filter answers 401.
		mvc.perform(get("/v1/testConnectionAndCredentials").with(httpBasic("SYSADMIN", "wrong")))
				.andExpect(status().isUnauthorized());
		mvc.perform(get("/v1/testConnectionAndCredentials").with(httpBasic("OLDUSER", "olduser")))
				.andExpect(status().isUnauthorized());
	}

	@Test
	void anExpiredAuthenticationNeedsCredentialsAgain() throws Exception {
		// Expired one second ago, so isAuthenticated is false even though the token was built as
		// authenticated.
		UserPasswordAuthenticationToken expired = token(-1000, null);
		mvc.perform(get("/securedtest").with(authentication(expired))).andExpect(status().isUnauthorized());
		// With Basic credentials added, the filter authenticates again because the present token
		// reports false, and the request succeeds.
		mvc.perform(get("/securedtest").with(authentication(expired)).with(SYSADMIN)).andExpect(status().isOk());
	}

	@Test
	void approvePriceChecksRecordTimestampAndDates() throws Exception {
		// Yesterday at 09:30:00 in MMddyyyy HH:mm:ss, the format the approval endpoint reads.
		String stamp = LocalDateTime.now().minusDays(1).withHour(9).withMinute(30).withSecond(0)
				.format(DateTimeFormatter.ofPattern("MMddyyyy HH:mm:ss"));
		mvc.perform(approve(1, stamp)).andExpect(status().isOk());
		// Approving record 1 again with the same timestamp is a conflict, since the first approval
		// changed the record.
		mvc.perform(approve(1, stamp)).andExpect(status().isConflict())
				.andExpect(content().string("Record changed since approval"));
		// Record 99 is expected not to exist, which gives 400 rather than a conflict.
		mvc.perform(approve(99, stamp)).andExpect(status().isBadRequest())
				.andExpect(content().string("Record was deleted since approval"));
		mvc.perform(approve(3, stamp)).andExpect(status().isConflict())
				.andExpect(content().string(containsString("conflicting dates")));
	}

	private MockHttpServletRequestBuilder approve(long recordId, String timestamp) {
		// The table name is padded with spaces, and the endpoint must still accept it.
		return post("/unf/approvePrice").with(SYSADMIN).param("tableName", " PRICE ")
				.param("recordID", String.valueOf(recordId)).param("timestamp", timestamp);
	}

	@Test
	void startMyDayWritesOnOpenRouteControlsOnly() throws Exception {
		String today = LocalDate.now().format(DateTimeFormatter.ofPattern("MMddyyyy"));
		mvc.perform(startMyDay(101, today)).andExpect(status().isOk());
		// Route controls are looked up by a yyyyMMdd date as a long, while the request sent
		// MMddyyyy. The user " driver " must come back trimmed and upper-cased as DRIVER.
		assertThat(AppServer.getInstance().getDeliveryMgr().getRouteControlForStartMyDay("P01", 101,
				Long.parseLong(LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE))).getStartMyDayUser())
				.isEqualTo("DRIVER");
		// Route 104 is refused with 400, and routes 102 and 103 with the settled and reviewed
		// messages, so 101 is the only route written.
		mvc.perform(startMyDay(104, today)).andExpect(status().isBadRequest());
		mvc.perform(startMyDay(102, today)).andExpect(content().string("Route is already settled"));
		mvc.perform(startMyDay(103, today)).andExpect(content().string("Route is already reviewed"));
	}

	private MockHttpServletRequestBuilder startMyDay(int route, String date) {
		return post("/unf/startMyDayInfo").with(SYSADMIN).param("PlantCode", "P01")
				.param("RouteNumber", String.valueOf(route)).param("DrivingDate", date).param("Username", " driver ")
				.param("Timestamp", date + " 06:15:00");
	}

	@Test
	void lostAndFoundListsItemsSinceTheDate() throws Exception {
		// This endpoint takes ddMMyyyy, unlike the MMddyyyy used by the price and start-my-day
		// calls.
		DateTimeFormatter ddMMyyyy = DateTimeFormatter.ofPattern("ddMMyyyy");
		mvc.perform(get("/v1/scan/LostAndFoundInfo").with(SYSADMIN)
				.param("Date", LocalDate.now().minusDays(5).format(ddMMyyyy)))
				.andExpect(status().isOk()).andExpect(jsonPath("$[*].idCode").value("LF0001"));
		// A date one day back finds nothing and gives 204, and today's date is rejected with 400.
		mvc.perform(get("/v1/scan/LostAndFoundInfo").with(SYSADMIN)
				.param("Date", LocalDate.now().minusDays(1).format(ddMMyyyy))).andExpect(status().isNoContent());
		mvc.perform(get("/v1/scan/LostAndFoundInfo").with(SYSADMIN).param("Date", LocalDate.now().format(ddMMyyyy)))
				.andExpect(status().isBadRequest()).andExpect(content().string("The date must be before today."));
	}

	@Test
	void stockroomQuantitiesAreStored() throws Exception {
		mvc.perform(put("/v1/stockroom/stockroomQty").with(SYSADMIN).param("StockroomCode", "MAIN")
				.param("StockroomRow", "R1").param("StockroomLocation", "L1").param("ProductCode", "TOWEL")
				.param("SizeCode", "M").param("QualityGradeCode", "A").param("Quantity", "42"))
				.andExpect(status().isOk());
		// Reads the quantity back through the application server's StockRoomApiMgr to check that
		// the write of 42 was stored.
		StockRoomApiMgr stockRoom = (StockRoomApiMgr) AppServer.getInstance().getRestApiMgr(IStockRoomApiMgr.class);
		assertThat(stockRoom.getQuantity("MAIN", "null", "R1", "L1", "TOWEL", "M", "A")).isEqualTo(42);
		// An unknown stockroom code gives 404.
		mvc.perform(put("/v1/stockroom/minimumStockQty").with(SYSADMIN).param("StockroomCode", "NOPE")
				.param("ProductCode", "TOWEL").param("SizeCode", "M").param("MinimumStockQuantityNew", "5"))
				.andExpect(status().isNotFound());
	}

	@Test
	void workOrderPdf() throws Exception {
		// The URL is built from business unit, workstation and number: BU1, WS01 and WO1 give
		// /printing/BU1/WS01/workorder-WO1.pdf.
		mvc.perform(print("WO1")).andExpect(jsonPath("$.errorCode").value("OK"))
				.andExpect(jsonPath("$.pdfUrl").value("/printing/BU1/WS01/workorder-WO1.pdf"));
		mvc.perform(print("WO0000")).andExpect(jsonPath("$.errorCode").value("WONRNOTFOUND"))
				.andExpect(jsonPath("$.detailMessage").value(containsString("WO0000")));
		// An empty number fails validateDTO's hasText check and answers INVALIDREQUEST.
		mvc.perform(print("")).andExpect(jsonPath("$.errorCode").value("INVALIDREQUEST"));
	}

	private MockHttpServletRequestBuilder print(String nr) {
		// nr is pasted into the JSON unescaped, so it must hold no quote or backslash.
		return post("/v1/printing/workOrder").with(SYSADMIN).contentType("application/json")
				.content("{\"nr\":\"" + nr + "\",\"buCode\":\"BU1\",\"wsCode\":\"WS01\"}");
	}

	@Test
	void errorsBecomeResponses() throws Exception {
		// An unknown path is expected to answer 501, not 404.
		mvc.perform(get("/no/such/path").with(SYSADMIN)).andExpect(status().isNotImplemented());
		// The token is valid for a minute and names SYSADMIN, like the Basic header, so the filter
		// keeps it. The request then runs on a proxy that never connected, which must yield 500
		// with this message.
		mvc.perform(approve(1, "01012020 00:00:00").with(authentication(token(60000, new AppServerProxy()))))
				.andExpect(status().isInternalServerError())
				.andExpect(content().string("Not connected to the application server"));
	}

	/**
	 * A positive offset gives a valid token and a negative one an expired token. The proxy may be
	 * null when the request never reaches the server.
	 */
	private static UserPasswordAuthenticationToken token(long millisFromNow, AppServerProxy proxy) {
		return new UserPasswordAuthenticationToken(new Date(System.currentTimeMillis() + millisFromNow), "SYSADMIN",
				"sysadmin", new ArrayList<>(), proxy);
	}

	@Test
	void apiDescriptionIsServed() throws Exception {
		// /v2/api-docs is open without credentials and must list the approvePrice endpoint.
		mvc.perform(get("/v2/api-docs")).andExpect(status().isOk())
				.andExpect(content().string(containsString("/unf/approvePrice")));
	}
}
