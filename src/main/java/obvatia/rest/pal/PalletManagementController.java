/*
 * Exposes the pallet operations as POST endpoints under /pal, each on a /v1 path and producing
 * JSON. For every endpoint, Spring binds the JSON body to a request DTO, and the handler builds a
 * new PalletManagementFacade from the three injected fields and returns that facade method's DTO
 * unchanged. Because a new facade is made on every call, no facade instance carries state from one
 * request to the next. Only login adds logic of its own: it marks the response as secured when the
 * request came over a secure channel. The controller enforces no order between endpoints.
 */
package obvatia.rest.pal;

import obvatia.dto.pal.request.AssignFromDifferentCarryUnitRequestDTO;
import obvatia.dto.pal.request.AssignMatAndChangeUsageRequestDTO;
import obvatia.dto.pal.request.LinkCarryUnitAndPositionRequestDTO;
import obvatia.dto.pal.request.MarkReadyForShipmentRequestDTO;
import obvatia.dto.pal.request.MergeCheckScannedCodeRequestDTO;
import obvatia.dto.pal.request.MergeMatCarryUnitRequestDTO;
import obvatia.dto.pal.request.PALBasicRequestDTO;
import obvatia.dto.pal.request.PALConfigurationRequestDTO;
import obvatia.dto.pal.request.PALLoginRequestDTO;
import obvatia.dto.pal.request.PALLogoutRequestDTO;
import obvatia.dto.pal.request.RemoveAllMatsFromCarryUnitRequestDTO;
import obvatia.dto.pal.request.RemoveMatFromCarryUnitRequestDTO;
import obvatia.dto.pal.request.ScanInfoRequestDTO;
import obvatia.dto.pal.request.ScanMatCarryUnitRequestDTO;
import obvatia.dto.pal.request.ScanMatForCarryUnitRequestDTO;
import obvatia.dto.pal.request.ScanPositionRequestDTO;
import obvatia.dto.pal.response.AssignFromDifferentCarryUnitResponseDTO;
import obvatia.dto.pal.response.AssignMatAndChangeUsageResponseDTO;
import obvatia.dto.pal.response.CleanMatSortPositionsResponseDTO;
import obvatia.dto.pal.response.MergeCheckScannedCodeResponseDTO;
import obvatia.dto.pal.response.MergeMatCarryUnitResponseDTO;
import obvatia.dto.pal.response.PALBasicResponseDTO;
import obvatia.dto.pal.response.PALConfigurationResponseDTO;
import obvatia.dto.pal.response.PALLoginResponseDTO;
import obvatia.dto.pal.response.PALLogoutResponseDTO;
import obvatia.dto.pal.response.RemoveMatFromCarryUnitResponseDTO;
import obvatia.dto.pal.response.ScanInfoResponseDTO;
import obvatia.dto.pal.response.ScanMatCarryUnitResponseDTO;
import obvatia.dto.pal.response.ScanMatForCarryUnitResponseDTO;
import obvatia.dto.pal.response.ScanPositionResponseDTO;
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
 * Marked as a Spring REST controller, so each handler's return value is serialized as the response
 * body rather than resolved as a view; the Api tag groups all these endpoints under one heading in
 * the generated Swagger documentation.
 */
@RestController
@RequestMapping(value = "/pal")
@Api(tags = { "Pallet Management App" })
public class PalletManagementController {
	
	// Injected by Spring and handed to each facade constructor; no handler here calls it directly.
	@Autowired
	private Utils utils;
	
	// Spring injects a proxy here that resolves to the request currently being processed. This
	// lets the singleton controller read per-request data such as isSecure, and pass it on,
	// without taking the request as a handler parameter.
	@Autowired
	private HttpServletRequest httpRequest;


	// Passed into every facade constructor together with utils and httpRequest; the controller
	// reads nothing from it.
	@Autowired
	private IAuthenticationFacade authenticationFacade;
	
	
	// The only handler that keeps the facade result in a local variable, because it may change
	// that result before returning it.
	@ApiOperation(value = "Login call using system user and password")
	@PostMapping(path = "/v1/login", produces = MediaType.APPLICATION_JSON_VALUE)
	public PALLoginResponseDTO login(@RequestBody PALLoginRequestDTO loginRequestDTO) {
		// All handlers build the facade with the same three arguments in the same order, so a
		// change to the facade constructor must be repeated in each method of this class.
		PalletManagementFacade palletManagementFacade= new PalletManagementFacade(this.utils, this.authenticationFacade, this.httpRequest);
		PALLoginResponseDTO response = palletManagementFacade.login(loginRequestDTO);
		// isSecure is true when the request came over a secure channel such as HTTPS. The flag is
		// only ever set to true here: an HTTPS login returns secured true, while a plain HTTP
		// login keeps whatever value the facade put in the response.
		if (httpRequest.isSecure()) {
			response.setSecured(true);
		}
		return response;
	}
	
	// The controller does not check that a login came first; it forwards the configuration DTO
	// unchanged and returns the facade's response.
	@ApiOperation(value = "Service call for updating workstation and business unit after login with requestedConfig = true")
	@PostMapping(path = "/v1/saveConfiguration", produces = MediaType.APPLICATION_JSON_VALUE)
	public PALConfigurationResponseDTO saveConfiguration(@RequestBody PALConfigurationRequestDTO configurationRequestDTO) {
		PalletManagementFacade palletManagementFacade= new PalletManagementFacade(this.utils, this.authenticationFacade, this.httpRequest);
		return palletManagementFacade.saveConfiguration(configurationRequestDTO);
	}
	
	// Unlike login, no secure-channel check is done here; the facade's response is returned
	// exactly as produced.
	@ApiOperation(value = "Logout call, to terminate the server session of the currently logged in system user")
	@PostMapping(path = "/v1/logout", produces = MediaType.APPLICATION_JSON_VALUE)
	public PALLogoutResponseDTO logout(@RequestBody PALLogoutRequestDTO logoutRequestDTO) {
		PalletManagementFacade palletManagementFacade = new PalletManagementFacade(this.utils, this.authenticationFacade, this.httpRequest);
		return palletManagementFacade.logout(logoutRequestDTO);
	}

	@ApiOperation(value = "Retrieves all details of the scanned mat carry unit ID code")
	@PostMapping(path = "/v1/loadCarryUnitDetails", produces = MediaType.APPLICATION_JSON_VALUE)
	public ScanMatCarryUnitResponseDTO loadCarryUnitDetails(@RequestBody ScanMatCarryUnitRequestDTO request) {
		PalletManagementFacade palletManagementFacade = new PalletManagementFacade(this.utils, this.authenticationFacade, this.httpRequest);
		return palletManagementFacade.loadCarryUnitDetails(request);
	}

	// One endpoint serves several kinds of scanned code, and nothing here inspects the code, so
	// telling the kinds apart happens inside the facade call.
	@ApiOperation(value = "Service call for scanning and validating scanned ID codes in Clean Mat Sort application (unique items, mat carry units or positions)")
	@PostMapping(path = "/v1/scanInfo", produces = MediaType.APPLICATION_JSON_VALUE)
	public ScanInfoResponseDTO scanInfo(@RequestBody ScanInfoRequestDTO scanInfoRequest) {
		PalletManagementFacade palletManagementFacade = new PalletManagementFacade(this.utils, this.authenticationFacade, this.httpRequest);
		return palletManagementFacade.scanInfo(scanInfoRequest);
	}

	@ApiOperation(value = "Rest call for validating an unique item scan on a mat carry unit")
	@PostMapping(path = "/v1/scanMatForCarryUnit", produces = MediaType.APPLICATION_JSON_VALUE)
	public ScanMatForCarryUnitResponseDTO scanMatForCarryUnit(@RequestBody ScanMatForCarryUnitRequestDTO request) {
		PalletManagementFacade palletManagementFacade = new PalletManagementFacade(this.utils, this.authenticationFacade, this.httpRequest);
		return palletManagementFacade.scanMatForCarryUnit(request);
	}

	// Returns the generic PALBasicResponseDTO, the same type as both ready-for-shipment endpoints,
	// so a change to that DTO affects all three.
	@ApiOperation(value = "Rest call for removing all connected mats from the current mat carry unit")
	@PostMapping(path = "/v1/removeAllMatsFromCarryUnit", produces = MediaType.APPLICATION_JSON_VALUE)
	public PALBasicResponseDTO removeAllMatsFromCarryUnit(@RequestBody RemoveAllMatsFromCarryUnitRequestDTO request) {
		PalletManagementFacade palletManagementFacade = new PalletManagementFacade(this.utils, this.authenticationFacade, this.httpRequest);
		return palletManagementFacade.removeAllMatsFromCarryUnit(request);
	}

	@ApiOperation(value = "Rest call for removing a certain mat from the mat carry unit")
	@PostMapping(path = "/v1/removeMatFromCurrentMatCarryUnit", produces = MediaType.APPLICATION_JSON_VALUE)
	public RemoveMatFromCarryUnitResponseDTO removeMatFromCurrentMatCarryUnit(@RequestBody RemoveMatFromCarryUnitRequestDTO request) {
		PalletManagementFacade palletManagementFacade = new PalletManagementFacade(this.utils, this.authenticationFacade, this.httpRequest);
		return palletManagementFacade.removeMatFromCurrentMatCarryUnit(request);
	}

	@ApiOperation(value = "Rest call for processing a scanned mat from another mat carry unit to the current one")
	@PostMapping(path = "/v1/assignFromDifferentMatCarryUnit", produces = MediaType.APPLICATION_JSON_VALUE)
	public AssignFromDifferentCarryUnitResponseDTO assignFromDifferentMatCarryUnit(@RequestBody AssignFromDifferentCarryUnitRequestDTO request) {
		PalletManagementFacade palletManagementFacade = new PalletManagementFacade(this.utils, this.authenticationFacade, this.httpRequest);
		return palletManagementFacade.assignFromDifferentMatCarryUnit(request);
	}

	@ApiOperation(value = "Rest call for processing a validated unique item on the current mat carry unit. This call also changes the mat carry unit usage based on the request")
	@PostMapping(path = "/v1/assignMatAndChangeUsage", produces = MediaType.APPLICATION_JSON_VALUE)
	public AssignMatAndChangeUsageResponseDTO assignMatAndChangeUsage(@RequestBody AssignMatAndChangeUsageRequestDTO request) {
		PalletManagementFacade palletManagementFacade = new PalletManagementFacade(this.utils, this.authenticationFacade, this.httpRequest);
		return palletManagementFacade.assignMatAndChangeUsage(request);
	}

	// Clients following the merge flow validate the second carry unit with
	// mergeMatCarryUnitCheckScannedCode below before calling this; the controller itself does not
	// enforce that order.
	@ApiOperation(value = "Rest call for merge functionality of two mat carry units")
	@PostMapping(path = "/v1/mergeMatCarryUnit", produces = MediaType.APPLICATION_JSON_VALUE)
	public MergeMatCarryUnitResponseDTO mergeMatCarryUnit(@RequestBody MergeMatCarryUnitRequestDTO request) {
		PalletManagementFacade palletManagementFacade = new PalletManagementFacade(this.utils, this.authenticationFacade, this.httpRequest);
		return palletManagementFacade.mergeMatCarryUnit(request);
	}

	@ApiOperation(value = "Validates the scanned mat carry unit for merging with the current one. The response contains error codes or the ID of the scanned mat carry unit")
	@PostMapping(path = "/v1/mergeMatCarryUnitCheckScannedCode", produces = MediaType.APPLICATION_JSON_VALUE)
	public MergeCheckScannedCodeResponseDTO mergeMatCarryUnitCheckScannedCode(@RequestBody MergeCheckScannedCodeRequestDTO request) {
		PalletManagementFacade palletManagementFacade = new PalletManagementFacade(this.utils, this.authenticationFacade, this.httpRequest);
		return palletManagementFacade.mergeMatCarryUnitCheckScannedCode(request);
	}

	// Takes the generic PALBasicRequestDTO instead of a request type for this operation, as
	// markAllReadyForShipment also does.
	@ApiOperation(value = "Retrieves all positions defined for the current plant department")
	@PostMapping(path = "/v1/loadCleanMatSortPositions", produces = MediaType.APPLICATION_JSON_VALUE)
	public CleanMatSortPositionsResponseDTO loadCleanMatSortPositions(@RequestBody PALBasicRequestDTO request) {
		PalletManagementFacade palletManagementFacade = new PalletManagementFacade(this.utils, this.authenticationFacade, this.httpRequest);
		return palletManagementFacade.loadCleanMatSortPositions(request);
	}

	@ApiOperation(value = "Rest call for marking all currently linked mat carry units to positions as ready for shipment")
	@PostMapping(path = "/v1/markAllReadyForShipment", produces = MediaType.APPLICATION_JSON_VALUE)
	public PALBasicResponseDTO markAllReadyForShipment(@RequestBody PALBasicRequestDTO request) {
		PalletManagementFacade palletManagementFacade = new PalletManagementFacade(this.utils, this.authenticationFacade, this.httpRequest);
		return palletManagementFacade.markAllReadyForShipment(request);
	}

	@ApiOperation(value = "Rest call for marking the current mat carry unit as ready for shipment")
	@PostMapping(path = "/v1/markReadyForShipment", produces = MediaType.APPLICATION_JSON_VALUE)
	public PALBasicResponseDTO markReadyForShipment(@RequestBody MarkReadyForShipmentRequestDTO request) {
		PalletManagementFacade palletManagementFacade = new PalletManagementFacade(this.utils, this.authenticationFacade, this.httpRequest);
		return palletManagementFacade.markReadyForShipment(request);
	}

	// Whether the scanned code is read as a carry unit or as a position depends on earlier scans,
	// and the controller keeps no memory of those between calls, so that decision rests on the
	// request contents and the facade.
	@ApiOperation(value = "Rest call for validating the scanned ID code as a mat carry unit or position based on previous scans")
	@PostMapping(path = "/v1/scanPositionOrCarryUnit", produces = MediaType.APPLICATION_JSON_VALUE)
	public ScanPositionResponseDTO scanPositionOrCarryUnit(@RequestBody ScanPositionRequestDTO request) {
		PalletManagementFacade palletManagementFacade = new PalletManagementFacade(this.utils, this.authenticationFacade, this.httpRequest);
		return palletManagementFacade.scanPositionOrCarryUnit(request);
	}

	// Returns the same ScanInfoResponseDTO type as scanInfo, so a change to that DTO changes the
	// response shape of both endpoints.
	@ApiOperation(value = "Rest call for linking the mat carry unit to the scanned position or vice versa")
	@PostMapping(path = "/v1/linkMatCarryUnitAndPosition", produces = MediaType.APPLICATION_JSON_VALUE)
	public ScanInfoResponseDTO linkMatCarryUnitAndPosition(@RequestBody LinkCarryUnitAndPositionRequestDTO request) {
		PalletManagementFacade palletManagementFacade = new PalletManagementFacade(this.utils, this.authenticationFacade, this.httpRequest);
		return palletManagementFacade.linkMatCarryUnitAndPosition(request);
	}

}
