/*
 * Exposes GET endpoints that show the REST layer is reachable. The /test and /securedtest handlers
 * build identical Test payloads with the application name, full version and a request count. The
 * counter behind that count is shared by both handlers. /v1/testConnectionAndCredentials returns a
 * basic response whose error code is "OK".
 */
package obvatia.rest.test;

import obvatia.bl.Version;
import obvatia.dto.rest.RestBasicResponseDTO;
import obvatia.rest.v1.json.Test;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.concurrent.atomic.AtomicInteger;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping
@Api(tags = "Test Web Services")
public class TestController {

	private static final String TEST_CONNECTION_AND_CREDENTIALS_API_DESC = "Tests web services are up and authenticates on ABSSolute server. BASIC authentication on HTTP header with systemuser/password).";
	
	/**
	 * The first call reports 1, and each later call to either handler adds one. Atomic increments
	 * keep concurrent requests from getting the same number.
	 */
	private final AtomicInteger counter = new AtomicInteger();

	@GetMapping(path = "/test")
	@ApiOperation("Tests web services are up and respond. This will not authenticate or connect to ABSSolute server.")
	public Test test() {
		Test test = new Test();
		test.setApplication("ABSSolute REST Services");
		test.setVersion(Version.getInstance().getAbsWebVersionFull());
		test.setRequestCounter(counter.incrementAndGet());
		return test;
	}

	@GetMapping(path = "/v1/testConnectionAndCredentials", produces = "application/json")
	@ApiOperation(TEST_CONNECTION_AND_CREDENTIALS_API_DESC)
	public RestBasicResponseDTO testConnectionAndCredentials() { 
		RestBasicResponseDTO response = new RestBasicResponseDTO();
		// Only the error code is set here; no other fields are filled in.
		response.setErrorCode("OK");
		return response;
	}
	

	/**
	 * forRemoval=false marks it as discouraged without planning its removal; its body matches
	 * test().
	 */
	@Deprecated(forRemoval=false, since="9.04.01")
	@GetMapping(path = "/securedtest")
	@ApiOperation(TEST_CONNECTION_AND_CREDENTIALS_API_DESC)
	public Test securedTest() {
		Test test = new Test();
		test.setApplication("ABSSolute REST Services");
		test.setVersion(Version.getInstance().getAbsWebVersionFull());
		test.setRequestCounter(counter.incrementAndGet());
		return test;
	}

}
