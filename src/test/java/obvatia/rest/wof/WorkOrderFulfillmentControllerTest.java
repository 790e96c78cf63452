/*
 * Tests the work order fulfillment endpoints under /wof. Each request sends HTTP Basic credentials
 * and shares the MockHttpSession s, and wof expands a compact "path n key=value" string into the
 * JSON body. is checks errorCode plus any extra matchers. The tests cover login cookies, saved
 * configuration, logout invalidating the session, per-workstation locking of work orders, garment
 * issuing, and whether HTTPS requests replace the Authentication stored in the session.
 */
package obvatia.rest.wof;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.*;
import static org.springframework.security.test.web.servlet.setup.SecurityMockMvcConfigurers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import javax.servlet.http.*;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.test.web.servlet.*;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

@SpringBootTest
@AutoConfigureMockMvc
class WorkOrderFulfillmentControllerTest {

	@Autowired
	MockMvc mvc;

	MockHttpSession s = new MockHttpSession();

	/** Posts "path n key=value..." as {workstationCode: WOFn, key: value...} in the session s. */
	ResultActions wof(boolean https, String call) throws Exception {
		// "scanWorkOrder 4 workOrderNr=WO4" gives the path scanWorkOrder and "4 workOrderNr=WO4",
		// and the regex turns the body into {"workstationCode":"WOF4","workOrderNr":"WO4"}; a
		// string without a space throws ArrayIndexOutOfBoundsException, and values must match \w.
		String[] w = call.split(" ", 2);
		return mvc.perform(post("/wof/" + w[0]).with(httpBasic("SYSADMIN", "sysadmin")).session(s).secure(https)
				.contentType("application/json").content(("{'workstationCode':'WOF" + w[1] + "'}")
						.replaceAll(" (\\w+)=(\\w+)", "','$1':'$2").replace('\'', '"')));
	}

	void is(String code, String call, ResultMatcher... more) throws Exception {
		// With no extra matchers, andExpectAll adds nothing.
		wof(false, call).andExpect(json("errorCode", code)).andExpectAll(more);
	}

	void scan(int n, int workOrder) throws Exception {
		is("OK", "scanWorkOrder " + n + " workOrderNr=WO" + workOrder);
	}

	static ResultMatcher json(String path, Object value) {
		return jsonPath(path).value(value);
	}

	@Test
	void login(@Autowired WebApplicationContext context) throws Exception {
		// A cookie set before the controller, in a session that already exists.
		mvc = MockMvcBuilders.webAppContextSetup(context).apply(springSecurity()).addFilter((q, r, c) -> {
			((HttpServletResponse) r).addCookie(new Cookie("A", "1"));
			// The filter adds its cookie before passing the request on, so A=1 must come before
			// JSESSIONID in the ordered header check.
			c.doFilter(q, r);
		}).build();
		// The session cookie carries the id of s, which shows that the existing session is kept,
		// and is marked Secure, HttpOnly and SameSite=None.
		wof(true, "login 1").andExpectAll(json("secured", true), header().stringValues("Set-Cookie", "A=1",
				"JSESSIONID=" + s.getId() + "; Path=/; Secure; HttpOnly; SameSite=None"));
		// Workstation WOF0 fails with GENERIC_ERROR, and the session is then invalidated.
		is("GENERIC_ERROR", "login 0");
		assertTrue(s.isInvalid());
	}

	@Test
	void saveConfig() throws Exception {
		is("OK", "saveConfig 2 businessUnitCode=BU2");
		// The business unit saved for WOF2 comes back in the next login.
		is("OK", "login 2", json("businessUnitCode", "BU2"));
		is("GENERIC_ERROR", "saveConfig 2 businessUnitCode=BU9");
		assertTrue(s.isInvalid());
	}

	@Test
	void logout() throws Exception {
		scan(3, 3);
		is("OK", "logout 3");
		assertTrue(s.isInvalid());
		// After WOF3 logs out, WOF2 can scan WO3, whereas a work order scanned by another
		// workstation is refused (see scanWorkOrder).
		scan(2, 3);
	}

	@Test
	void scanWorkOrder() throws Exception {
		is("OK", "scanWorkOrder 4 workOrderNr=WO4", json("lines[1].product", "TROUSERS"));
		is("ERROR_ISSUE", "scanWorkOrder 5 workOrderNr=WO4");
		is("ERROR_ISSUE", "scanWorkOrder 5 workOrderNr=WO0");
	}

	@Test
	void issueGarment() throws Exception {
		scan(5, 5);
		is("OK", "issueGarment 5 idCode=G52", json("lineNr", 2));
		// G52 cannot be issued twice, and G53 is refused as well.
		is("ERROR_ISSUE", "issueGarment 5 idCode=G52");
		is("ERROR_ISSUE", "issueGarment 5 idCode=G53");
	}

	@Test
	void generateGarment() throws Exception {
		scan(7, 7);
		is("OK", "generateGarment 7 lineNr=2", json("idCode", "GEN27"));
		is("ERROR_ISSUE", "generateGarment 7 lineNr=2");
	}

	@Test
	void processScannedItem() throws Exception {
		scan(8, 8);
		is("OK", "processScannedItem 8 idCode=G81", json("action", "ISSUED"));
		is("OK", "processScannedItem 8 idCode=G83", json("action", "REJECTED"));
		is("ERROR_ISSUE", "processScannedItem 8 idCode=X");
	}

	@Test
	void releaseWorkOrder() throws Exception {
		scan(6, 6);
		// The result is unchecked here; the scan from WOF7 that follows shows that WO6 was
		// released.
		wof(false, "releaseWorkOrder 6");
		scan(7, 6);
	}

	@Test
	void generateDeliveryNote() throws Exception {
		scan(9, 9);
		// A delivery note needs an issued garment first; after G91 is issued, note 1001 is
		// produced.
		is("ERROR_GENERATE_DELIVERYNOTE", "generateDeliveryNote 9");
		is("OK", "issueGarment 9 idCode=G91");
		wof(false, "generateDeliveryNote 9").andExpect(json("noteNumber", 1001));
	}

	@Test
	void doValidateSecondaryIdCode() throws Exception {
		is("OK", "doValidateSecondaryIdCode 1 idCode=G11 secondaryIdCode=S1");
		is("ERROR_VALIDATE_SECONDARY_ID_CODE", "doValidateSecondaryIdCode 1 idCode=G12 secondaryIdCode=S1");
	}

	@Test
	void httpsRenewsAuthentication() throws Exception {
		// Two plain requests leave the same Authentication object in the session; an HTTPS request
		// replaces it with a new one for the same name and credentials.
		Authentication a = auth(false), b = auth(false), c = auth(true);
		assertSame(a, b);
		assertNotSame(b, c);
		assertEquals(b.getName() + b.getCredentials(), c.getName() + c.getCredentials());
	}

	Authentication auth(boolean https) throws Exception {
		wof(https, "releaseWorkOrder 1");
		// Reads the security context that Spring Security stores in the session under this
		// attribute name.
		return ((SecurityContext) s.getAttribute("SPRING_SECURITY_CONTEXT")).getAuthentication();
	}
}
