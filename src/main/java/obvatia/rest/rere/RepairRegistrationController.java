/*
 * Exposes the repair registration operations as POST endpoints under /rere, each on a /v1 path and
 * producing JSON. The handlers follow one pattern: Spring binds the JSON body to a request DTO,
 * the handler builds a new RepairRegistrationFacade from the injected utils, authentication facade
 * and current request, and it returns that facade method's result. Only login goes beyond
 * delegation, marking its response as secured for requests on a secure channel. Because a facade
 * is created per call, any data that must carry over between calls, such as a scan followed by its
 * processing, has to travel in the request DTOs or in server-side storage.
 */
package obvatia.rest.rere;

import obvatia.dto.rere.reponse.REREBasicResponseDTO;
import obvatia.dto.rere.reponse.REREConfigurationResponseDTO;
import obvatia.dto.rere.reponse.REREGetAllFlagsResponseDTO;
import obvatia.dto.rere.reponse.REREGetAllRepairTypesResponseDTO;
import obvatia.dto.rere.reponse.REREGetCustomersForRCMResponseDTO;
import obvatia.dto.rere.reponse.REREGetResidentialChargesMonitorRepairsResponseDTO;
import obvatia.dto.rere.reponse.RERELoginResponseDTO;
import obvatia.dto.rere.reponse.RERELogoutResponseDTO;
import obvatia.dto.rere.reponse.REREProcessResidentialScanResponseDTO;
import obvatia.dto.rere.reponse.REREScanIDResponseDTO;
import obvatia.dto.rere.request.REREBasicRequestDTO;
import obvatia.dto.rere.request.REREConfigurationRequestDTO;
import obvatia.dto.rere.request.RERECreateResidentialRepairsRequestDTO;
import obvatia.dto.rere.request.REREGetAllFlagsRequestDTO;
import obvatia.dto.rere.request.REREGetAllRepairTypesRequestDTO;
import obvatia.dto.rere.request.REREGetResidentialChargesMonitorRepairsRequestDTO;
import obvatia.dto.rere.request.RERELoginRequestDTO;
import obvatia.dto.rere.request.RERELogoutRequestDTO;
import obvatia.dto.rere.request.REREPrintResidentialItemLabelRequestDTO;
import obvatia.dto.rere.request.REREProcessResidentialScanRequestDTO;
import obvatia.dto.rere.request.REREScanIDRequestDTO;
import obvatia.dto.rere.request.REREUpdateFlagsRequestDTO;
import obvatia.dto.rere.request.REREUpdateRepairForRCMRequestDTO;
import obvatia.rest.security.auth.IAuthenticationFacade;
import obvatia.rest.util.Utils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * As a REST controller, each handler's return value becomes the JSON response body; the Api tag
 * groups these endpoints under their own heading in the Swagger documentation.
 */
@RestController
@RequestMapping(value = "/rere")
@Api(tags = { "Repair Registration App" })
public class RepairRegistrationController {
	
	@Autowired
	private Utils utils;
	
	// This is a Spring-managed proxy for the request currently being handled, so the singleton
	// controller can call isSecure per request and pass the live request into each facade.
	@Autowired
	private HttpServletRequest httpRequest;


	// Handed to every facade constructor; this class reads nothing from it.
	@Autowired
	private IAuthenticationFacade authenticationFacade;
	
	
	// Keeps the facade result in a local variable so the secured flag can be set before the
	// response is returned.
	@ApiOperation(value = "Login call using system user and password")
	@PostMapping(path = "/v1/login", produces = MediaType.APPLICATION_JSON_VALUE)
	public RERELoginResponseDTO login(@RequestBody RERELoginRequestDTO loginRequestDTO) {
		RepairRegistrationFacade repairRegistrationFacade= new RepairRegistrationFacade(this.utils, this.authenticationFacade, this.httpRequest);
		RERELoginResponseDTO response = repairRegistrationFacade.login(loginRequestDTO);
		// isSecure is true for requests on a secure channel such as HTTPS. The flag is only set to
		// true here, never cleared: an HTTPS login returns secured true, while an HTTP login keeps
		// the facade's value.
		if (httpRequest.isSecure()) {
			response.setSecured(true);
		}
		return response;
	}
	
	// No check here that a login came first; the configuration DTO goes to the facade as received.
	@ApiOperation(value = "Service call for updating workstation and business unit after login with requestedConfig = true")
	@PostMapping(path = "/v1/saveConfiguration", produces = MediaType.APPLICATION_JSON_VALUE)
	public REREConfigurationResponseDTO saveConfiguration(@RequestBody REREConfigurationRequestDTO configurationRequestDTO) {
		RepairRegistrationFacade repairRegistrationFacade= new RepairRegistrationFacade(this.utils, this.authenticationFacade, this.httpRequest);
		return repairRegistrationFacade.saveConfiguration(configurationRequestDTO);
	}
	
	@ApiOperation(value = "Logout call, to terminate the server session of the currently logged in system user")
	@PostMapping(path = "/v1/logout", produces = MediaType.APPLICATION_JSON_VALUE)
	public RERELogoutResponseDTO logout(@RequestBody RERELogoutRequestDTO logoutRequestDTO) {
		RepairRegistrationFacade repairRegistrationFacade= new RepairRegistrationFacade(this.utils, this.authenticationFacade, this.httpRequest);
		return repairRegistrationFacade.logout(logoutRequestDTO);
	}
	
	// Repair types depend on the usage sent in the request DTO; the controller passes it through
	// without reading it.
	@ApiOperation(value = "Service call for retrieving all repair types based on usage")
	@PostMapping(path = "/v1/getAllRepairTypes", produces = MediaType.APPLICATION_JSON_VALUE)
	public REREGetAllRepairTypesResponseDTO getAllRepairTypes(@RequestBody REREGetAllRepairTypesRequestDTO getAllRepairTypesRequestDTO) {
		RepairRegistrationFacade repairRegistrationFacade= new RepairRegistrationFacade(this.utils, this.authenticationFacade, this.httpRequest);
		return repairRegistrationFacade.getAllRepairTypes(getAllRepairTypesRequestDTO);
	}
	
	@ApiOperation(value = "Service call for retrieving all flags linked and available for a unique item")
	@PostMapping(path = "/v1/getAllFlags", produces = MediaType.APPLICATION_JSON_VALUE)
	public REREGetAllFlagsResponseDTO getAllFlags(@RequestBody REREGetAllFlagsRequestDTO getAllFlagsRequestDTO) {
		RepairRegistrationFacade repairRegistrationFacade= new RepairRegistrationFacade(this.utils, this.authenticationFacade, this.httpRequest);
		return repairRegistrationFacade.getAllFlags(getAllFlagsRequestDTO);
	}
	
	// The scan is validated here and then processed separately through processResidentialScan
	// together with the confirmed flags; the controller keeps nothing between the two calls.
	@ApiOperation(value = "Service call for scanning validation of id codes scanned")
	@PostMapping(path = "/v1/scanResidentialID", produces = MediaType.APPLICATION_JSON_VALUE)
	public REREScanIDResponseDTO scanResidentialID(@RequestBody REREScanIDRequestDTO scanIDRequestDTO) {
		RepairRegistrationFacade repairRegistrationFacade= new RepairRegistrationFacade(this.utils, this.authenticationFacade, this.httpRequest);
		return repairRegistrationFacade.scanResidentialID(scanIDRequestDTO);
	}
	
	@ApiOperation(value = "Service call for processing the scanned id code and confirmed flags")
	@PostMapping(path = "/v1/processResidentialScan", produces = MediaType.APPLICATION_JSON_VALUE)
	public REREProcessResidentialScanResponseDTO processResidentialScan(@RequestBody REREProcessResidentialScanRequestDTO requestDTO) {
		RepairRegistrationFacade repairRegistrationFacade= new RepairRegistrationFacade(this.utils, this.authenticationFacade, this.httpRequest);
		return repairRegistrationFacade.processResidentialScan(requestDTO);
	}
	
	// This endpoint and the two below all return the generic REREBasicResponseDTO, so a change to
	// that DTO affects all three.
	@ApiOperation(value = "Service call for creating and updating completed repairs for an item")
	@PostMapping(path = "/v1/createResidentialRepairs", produces = MediaType.APPLICATION_JSON_VALUE)
	public REREBasicResponseDTO createResidentialRepairs(@RequestBody RERECreateResidentialRepairsRequestDTO requestDTO) {
		RepairRegistrationFacade repairRegistrationFacade= new RepairRegistrationFacade(this.utils, this.authenticationFacade, this.httpRequest);
		return repairRegistrationFacade.createResidentialRepairs(requestDTO);
	}
	
	@ApiOperation(value = "Service call for printing the label for an item")
	@PostMapping(path = "/v1/printResidentialItemLabel", produces = MediaType.APPLICATION_JSON_VALUE)
	public REREBasicResponseDTO printResidentialItemLabel(@RequestBody REREPrintResidentialItemLabelRequestDTO requestDTO) {
		RepairRegistrationFacade repairRegistrationFacade= new RepairRegistrationFacade(this.utils, this.authenticationFacade, this.httpRequest);
		return repairRegistrationFacade.printResidentialItemLabel(requestDTO);
	}
	
	@ApiOperation(value = "Service call for updating residential item flags")
	@PostMapping(path = "/v1/updateResidentialItemFlags", produces = MediaType.APPLICATION_JSON_VALUE)
	public REREBasicResponseDTO updateResidentialItemFlags(@RequestBody REREUpdateFlagsRequestDTO requestDTO) {
		RepairRegistrationFacade repairRegistrationFacade= new RepairRegistrationFacade(this.utils, this.authenticationFacade, this.httpRequest);
		return repairRegistrationFacade.updateResidentialItemFlags(requestDTO);
	}
	

	// Takes the generic REREBasicRequestDTO, because this lookup sends no request type of its own.
	@ApiOperation(value = "Service call for retrieving the customers for Residential Charges monitor")
	@PostMapping(path = "/v1/getResidentialChargesMonitorCustomers", produces = MediaType.APPLICATION_JSON_VALUE)
	public REREGetCustomersForRCMResponseDTO getResidentialChargesMonitorCustomers(@RequestBody REREBasicRequestDTO requestDTO) {
		RepairRegistrationFacade repairRegistrationFacade= new RepairRegistrationFacade(this.utils, this.authenticationFacade, this.httpRequest);
		return repairRegistrationFacade.getResidentialChargesMonitorCustomers(requestDTO);
	}
	
	// Together with the customer lookup above and updateRepairForRCM below, this serves the
	// charges monitor screen; each call builds its own facade and shares nothing with the other
	// two.
	@ApiOperation(value = "Service call for retrieving the repairs for Residential Charges monitor")
	@PostMapping(path = "/v1/getResidentialChargesMonitorRepairs", produces = MediaType.APPLICATION_JSON_VALUE)
	public REREGetResidentialChargesMonitorRepairsResponseDTO getResidentialChargesMonitorRepairs(@RequestBody REREGetResidentialChargesMonitorRepairsRequestDTO requestDTO) {
		RepairRegistrationFacade repairRegistrationFacade= new RepairRegistrationFacade(this.utils, this.authenticationFacade, this.httpRequest);
		return repairRegistrationFacade.getResidentialChargesMonitorRepairs(requestDTO);
	}
	
	// The facade is constructed here exactly as in every other handler, so a change to the
	// RepairRegistrationFacade constructor must be repeated in each method of this class.
	@ApiOperation(value = "Service call for updating a repair for Residential Charges monitor")
	@PostMapping(path = "/v1/updateRepairForRCM", produces = MediaType.APPLICATION_JSON_VALUE)
	public REREBasicResponseDTO updateRepairForRCM(@RequestBody REREUpdateRepairForRCMRequestDTO requestDTO) {
		RepairRegistrationFacade repairRegistrationFacade= new RepairRegistrationFacade(this.utils, this.authenticationFacade, this.httpRequest);
		return repairRegistrationFacade.updateRepairForRCM(requestDTO);
	}
	
}
