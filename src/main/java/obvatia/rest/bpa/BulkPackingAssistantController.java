/*
 * Exposes the REST endpoints under /bpa that the bulk packing Android app calls: login and logout,
 * delivery day and route selection, mat scanning and storing, shortages, returns and completing
 * packing. Every endpoint except testConnection is a POST that Spring binds from a JSON body into
 * a request DTO. The body goes to a new BulkPackingAssistFacade, and the facade's response DTO is
 * written back as JSON. The controller holds no fields and keeps no state between calls, so any
 * ordering between calls, such as scan then store, is kept by the client and the facade.
 * Exceptions from the facade go to GlobalControllerExceptionHandler.
 */
package obvatia.rest.bpa;

import obvatia.dto.bpa.request.BPAAddReplacementMatRequestDTO;
import obvatia.dto.bpa.request.BPABulkPackingRequestDTO;
import obvatia.dto.bpa.request.BPACompletePackingRequestDTO;
import obvatia.dto.bpa.request.BPADeliveryDayRequestDTO;
import obvatia.dto.bpa.request.BPAFullyPackProductRequestDTO;
import obvatia.dto.bpa.request.BPALogOutDTO;
import obvatia.dto.bpa.request.BPAProcessScanMatForPack2RequestDTO;
import obvatia.dto.bpa.request.BPAReturnItemsRequestDTO;
import obvatia.dto.bpa.request.BPAReturnQtyProductRequestDTO;
import obvatia.dto.bpa.request.BPARouteControlContainerRequestDTO;
import obvatia.dto.bpa.request.BPARouteControlRequestDTO;
import obvatia.dto.bpa.request.BPAScanCustomerLogoMatRequestDTO;
import obvatia.dto.bpa.request.BPAScanHiveLocationRequestDTO;
import obvatia.dto.bpa.request.BPAScanMatRequestDTO;
import obvatia.dto.bpa.request.BPAScanMatsForPack2RequestDTO;
import obvatia.dto.bpa.request.BPAShortPack2RequestDTO;
import obvatia.dto.bpa.request.BPAShortageRequestDTO;
import obvatia.dto.bpa.request.BPAStoreMatRequestDTO;
import obvatia.dto.bpa.request.BPASystemUserRequestDTO;
import obvatia.dto.bpa.request.BPAUndoMatScanRequestDTO;
import obvatia.dto.bpa.response.BPAAddReplacementMatResponseDTO;
import obvatia.dto.bpa.response.BPABulkPackingLineReponseDTO;
import obvatia.dto.bpa.response.BPACompletePackingResponseDTO;
import obvatia.dto.bpa.response.BPADeliveryDaysResponseDTO;
import obvatia.dto.bpa.response.BPAFullyPackProductResponseDTO;
import obvatia.dto.bpa.response.BPAProcessScanMatForPack2ResponseDTO;
import obvatia.dto.bpa.response.BPAReturnItemsResponseDTO;
import obvatia.dto.bpa.response.BPAReturnQtyProductResponseDTO;
import obvatia.dto.bpa.response.BPARouteControlContainerResponseDTO;
import obvatia.dto.bpa.response.BPARouteControlsResponseDTO;
import obvatia.dto.bpa.response.BPAScanCustomerLogoMatResponseDTO;
import obvatia.dto.bpa.response.BPAScanHiveLocationResponsetDTO;
import obvatia.dto.bpa.response.BPAScanMatResponseDTO;
import obvatia.dto.bpa.response.BPAScanMatsForPack2ResponseDTO;
import obvatia.dto.bpa.response.BPAShortPack2ResponseDTO;
import obvatia.dto.bpa.response.BPAShortageResponseDTO;
import obvatia.dto.bpa.response.BPAStoreMatResponseDTO;
import obvatia.dto.bpa.response.BPASystemUserResponseDTO;
import obvatia.dto.bpa.response.BPAUndoMatScanResponseDTO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/bpa")
@Api(tags = {"Bulk Packing Assistant Android app"})
public class BulkPackingAssistantController{
	
	// Plain GET with no body, so a client can probe the server before it logs in. The String from
	// HelperService, "OK" or an error code, is returned as the response body unchanged.
	@ApiOperation(value = "Used to check server connection")
	@GetMapping(path = "/v1/testConnection")
	public String testConnection() {
		return new HelperService().testConnection();
	}
	
	// The login request and response DTOs pass straight through, so every check named in the
	// annotation happens inside the facade, and so does any error reported back to the app.
	@ApiOperation(value = "Login using system user, password and plant code. It also checks for compatibility, existance of module BULKPACKINGASSISTANT,\r\n"
			+ " checks that BPAGROUPSEQ system setting is configured correctly and retrieves the necesarry system settings ")
	@PostMapping(path = "/v1/login", produces = MediaType.APPLICATION_JSON_VALUE)
	public BPASystemUserResponseDTO login(@RequestBody BPASystemUserRequestDTO bpaSystemUserRequestDTO) {
		// A fresh facade is built for every request here and in each endpoint below, so no facade
		// state carries over from one call to the next.
		BulkPackingAssistFacade bpaFacade = new BulkPackingAssistFacade();
		return bpaFacade.login(bpaSystemUserRequestDTO);
	}
	
	// The same DTO type is both posted and returned, so the app gets back the logout data in the
	// shape it sent.
	@ApiOperation(value = "Logout call, to terminate the server session of the currently logged in system user")
	@PostMapping(path = "/v1/logout", produces = MediaType.APPLICATION_JSON_VALUE)
	public BPALogOutDTO logout(@RequestBody BPALogOutDTO bpaLogOutDTO) {
		BulkPackingAssistFacade bpaFacade = new BulkPackingAssistFacade();
		return bpaFacade.logout(bpaLogOutDTO);
	}
	
	// Shares its request and response types with getDeliveryDaysForStepPacking; only the facade
	// method differs, so the limit on days ahead is applied there.
	@ApiOperation(value = "Retrieves delivery days to be populated in \"Select delivery day\" screen on Android. Takes max 6 days in the future")
	@PostMapping(path = "/v1/getDeliveryDays", produces = MediaType.APPLICATION_JSON_VALUE)
	public BPADeliveryDaysResponseDTO getDeliveryDays (@RequestBody BPADeliveryDayRequestDTO deliveryDayRequestDTO) {
		BulkPackingAssistFacade bpaFacade = new BulkPackingAssistFacade();
		return bpaFacade.getDeliveryDays(deliveryDayRequestDTO);
	}
	
	// Chosen by the app for 2-step packing. It takes the same request DTO as getDeliveryDays, so
	// the facade method alone decides which days are listed.
	@ApiOperation(value = "Retrieves delivery days for 2-step packing to be populated in \"Select delivery day\" screen on Android. Takes max 6 days in the future")
	@PostMapping(path = "/v1/getDeliveryDaysForStepPacking", produces = MediaType.APPLICATION_JSON_VALUE)
	public BPADeliveryDaysResponseDTO getDeliveryDaysForStepPacking (@RequestBody BPADeliveryDayRequestDTO deliveryDayRequestDTO) {
		BulkPackingAssistFacade bpaFacade = new BulkPackingAssistFacade();
		return bpaFacade.getDeliveryDaysForStepPacking(deliveryDayRequestDTO);
	}
	
	// The request carries the day picked from the delivery day list. Filtering out routes whose
	// packing notes are all cancelled is done by the facade.
	@ApiOperation(value = "Retrieves the routes (except the ones with all packing notes cancelled) that are to be delivered for the selected day")
	@PostMapping(path = "/v1/getRouteControls", produces = MediaType.APPLICATION_JSON_VALUE)
	public BPARouteControlsResponseDTO getRouteControls (@RequestBody BPARouteControlRequestDTO routeControlRequestDTO) {
		BulkPackingAssistFacade bpaFacade = new BulkPackingAssistFacade();
		return bpaFacade.getRouteControls(routeControlRequestDTO);
	}
	
	// Step packing counterpart of getRouteControls, with identical DTO types; the two differ only
	// in the facade method they call.
	@ApiOperation(value = "Retrieves the routes (except the ones with all packing notes cancelled) that are to be delivered for the selected day for 2-step packing")
	@PostMapping(path = "/v1/getRouteControlsForStepPacking", produces = MediaType.APPLICATION_JSON_VALUE)
	public BPARouteControlsResponseDTO getRouteControlsForStepPacking (@RequestBody BPARouteControlRequestDTO routeControlRequestDTO) {
		BulkPackingAssistFacade bpaFacade = new BulkPackingAssistFacade();
		return bpaFacade.getRouteControlsForStepPacking(routeControlRequestDTO);
	}
	
	// Returns the mat details for the "Store Mat" flow. Per the storeMat description, the mat is
	// validated here and storeMat then does the update.
	@ApiOperation(value = "Rest call used for validating and retrieving mat details by the primary ID from \"Store Mat\" flow")
	@PostMapping(path = "/v1/scanMat", produces = MediaType.APPLICATION_JSON_VALUE)
	public BPAScanMatResponseDTO scanMat(@RequestBody BPAScanMatRequestDTO scanMatRequestDTO){
		BulkPackingAssistFacade bpaFacade = new BulkPackingAssistFacade();
		return bpaFacade.scanMat(scanMatRequestDTO);
	}
	
	// Takes the route control the app selected and returns its packing note lines as a
	// BPABulkPackingLineReponseDTO.
	@ApiOperation(value = "Retrieves all bulk packing note lines for current selected route control")
	@PostMapping(path = "/v1/getBulkPackingLines", produces = MediaType.APPLICATION_JSON_VALUE)
	public BPABulkPackingLineReponseDTO getBulkPackingLines(@RequestBody BPABulkPackingRequestDTO bulkPackingRequestDTO) {
		BulkPackingAssistFacade bpaFacade = new BulkPackingAssistFacade();
		return bpaFacade.getBulkPackingLines(bulkPackingRequestDTO);
	}
	
	// Same request and response types and the same annotation text as getBulkPackingLines. Only
	// the facade method differs, so any difference in which lines are returned is decided there.
	@ApiOperation(value = "Retrieves all bulk packing note lines for current selected route control")
	@PostMapping(path = "/v1/getBulkPackingLinesForBPA2", produces = MediaType.APPLICATION_JSON_VALUE)
	public BPABulkPackingLineReponseDTO getBulkPackingLinesForBPA2(@RequestBody BPABulkPackingRequestDTO bulkPackingRequestDTO) {
		BulkPackingAssistFacade bpaFacade = new BulkPackingAssistFacade();
		return bpaFacade.getBulkPackingLinesForBPA2(bulkPackingRequestDTO);
	}
	
	// Also shares its DTO types with getBulkPackingLines; the facade method for logo mats picks
	// which lines come back.
	@ApiOperation(value = "Retrieves all bulk packing note lines for current selected route control")
	@PostMapping(path = "/v1/getBulkPackingLogoMats", produces = MediaType.APPLICATION_JSON_VALUE)
	public BPABulkPackingLineReponseDTO getBulkPackingLogoMats(@RequestBody BPABulkPackingRequestDTO bulkPackingRequestDTO) {
		BulkPackingAssistFacade bpaFacade = new BulkPackingAssistFacade();
		return bpaFacade.getBulkPackingLogoMats(bulkPackingRequestDTO);
	}
	
	// Takes a BPAShortageRequestDTO. The quantity adjustment for the packed count is done inside
	// the facade.
	@ApiOperation(value = "Service call for marking a bulk packing line as shorted. It takes the number of items that are packed and adjusts the quantity")
	@PostMapping(path = "/v1/shortProduct", produces = MediaType.APPLICATION_JSON_VALUE)
	public BPAShortageResponseDTO shortProduct(@RequestBody BPAShortageRequestDTO shortageRequestDTO) {
		BulkPackingAssistFacade bpaFacade = new BulkPackingAssistFacade();
		return bpaFacade.shortProduct(shortageRequestDTO);
	}
	
	// Uses its own Pack2 request and response DTOs instead of the shortage DTOs of shortProduct,
	// so the two shortage flows can change independently.
	@ApiOperation(value = "Service call for marking a bulk packing line as shorted. It takes the number of items that are packed and adjusts the quantity")
	@PostMapping(path = "/v1/shortProductForPack2", produces = MediaType.APPLICATION_JSON_VALUE)
	public BPAShortPack2ResponseDTO shortProductForPack2(@RequestBody BPAShortPack2RequestDTO shortageRequestDTO) {
		BulkPackingAssistFacade bpaFacade = new BulkPackingAssistFacade();
		return bpaFacade.shortProductForPack2(shortageRequestDTO);
	}
	
	// First step for a customer logo mat. Any warnings returned here are meant to be accepted by
	// the user before updateCustomerLogoMatRecords is called with the same DTO type.
	@ApiOperation(value = "Service call for validating and processing a scanned customer logo mat by primaryID")
	@PostMapping(path = "/v1/scanCustomerLogoMat", produces = MediaType.APPLICATION_JSON_VALUE)
	public BPAScanCustomerLogoMatResponseDTO scanCustomerLogoMat(@RequestBody BPAScanCustomerLogoMatRequestDTO bpaScanCustomerLogoMatRequestDTO) {
		BulkPackingAssistFacade bpaFacade = new BulkPackingAssistFacade();
		return bpaFacade.scanCustomerLogoMat(bpaScanCustomerLogoMatRequestDTO);
	}
	
	// Validation step for 2-step packing. processScanMatForPack2 is the endpoint that processes
	// the mat after validation.
	@ApiOperation(value = "Service call for validating and processing a scanned mat by primaryID")
	@PostMapping(path = "/v1/scanMatsForPack2", produces = MediaType.APPLICATION_JSON_VALUE)
	public BPAScanMatsForPack2ResponseDTO scanMatsForPack2(@RequestBody BPAScanMatsForPack2RequestDTO bpaScanMatsForPack2RequestDTO) {
		BulkPackingAssistFacade bpaFacade = new BulkPackingAssistFacade();
		return bpaFacade.scanMatsForPack2(bpaScanMatsForPack2RequestDTO);
	}
	
	// The scanned container ID code goes to the facade, which validates it and returns a
	// BPARouteControlContainerResponseDTO.
	@ApiOperation(value = "Service call for validating and processing a scanned route control container by ID code")
	@PostMapping(path = "/v1/scanRouteControlContainer", produces = MediaType.APPLICATION_JSON_VALUE)
	public BPARouteControlContainerResponseDTO scanRouteControlContainer(@RequestBody BPARouteControlContainerRequestDTO bpaRouteControlContainerRequestDTO) {
		BulkPackingAssistFacade bpaFacade = new BulkPackingAssistFacade();
		return bpaFacade.scanRouteControlContainer(bpaRouteControlContainerRequestDTO);
	}
	
	// Shares its request and response DTOs with unlinkMatFromStockLocation, so one scanned
	// location payload can either be validated here or be unlinked there.
	@ApiOperation(value = "Service call for validating and processing a scanned active stock location ID code")
	@PostMapping(path = "/v1/scanActiveStockLocation", produces = MediaType.APPLICATION_JSON_VALUE)
	public BPAScanHiveLocationResponsetDTO scanActiveStockLocation(@RequestBody BPAScanHiveLocationRequestDTO bpaScanHiveLocationRequestDTO) {
		BulkPackingAssistFacade bpaFacade = new BulkPackingAssistFacade();
		return bpaFacade.scanActiveStockLocation(bpaScanHiveLocationRequestDTO);
	}
	
	// Posts the same DTO shape as scanActiveStockLocation; the facade method removes the mat's
	// link to the location instead of validating it.
	@ApiOperation(value = "Rest call used to unlink a mat from an active stock location")
	@PostMapping(path = "/v1/unlinkMatFromStockLocation", produces = MediaType.APPLICATION_JSON_VALUE)
	public BPAScanHiveLocationResponsetDTO unlinkMatFromStockLocation(@RequestBody BPAScanHiveLocationRequestDTO bpaScanHiveLocationRequestDTO) {
		BulkPackingAssistFacade bpaFacade = new BulkPackingAssistFacade();
		return bpaFacade.unlinkMatFromStockLocation(bpaScanHiveLocationRequestDTO);
	}
	
	// Expects a mat already validated by scanMat. This endpoint only passes the request on, so any
	// check on the scanned ID code happens inside the facade.
	@ApiOperation(value = "Rest call used for processing store mat request. The validation was done and the processing should update the scanned ID code")
	@PostMapping(path = "/v1/storeMat", produces = MediaType.APPLICATION_JSON_VALUE)
	public BPAStoreMatResponseDTO storeMat(@RequestBody BPAStoreMatRequestDTO storeMatRequestDTO) {
		BulkPackingAssistFacade bpaFacade = new BulkPackingAssistFacade();
		return bpaFacade.storeMat(storeMatRequestDTO);
	}
	
	// Second step after scanCustomerLogoMat, sent with the same request DTO type. Calling it
	// directly bypasses the warnings that the scan step shows the user.
	@ApiOperation(value = "Rest call to update customer logo mat records. Used after scanCustomerLogoMat. If user accepts the warnings, the mat is processed")
	@PostMapping(path = "/v1/updateCustomerLogoMatRecords", produces = MediaType.APPLICATION_JSON_VALUE)
	public BPAScanCustomerLogoMatResponseDTO updateCustomerLogoMatRecords(@RequestBody BPAScanCustomerLogoMatRequestDTO bpaScanCustomerLogoMatRequestDTO) {
		BulkPackingAssistFacade bpaFacade = new BulkPackingAssistFacade();
		return bpaFacade.updateCustomerLogoMatRecords(bpaScanCustomerLogoMatRequestDTO);
	}
	
	// Hands the product to the facade, which marks it as fully packed and returns a
	// BPAFullyPackProductResponseDTO.
	@ApiOperation(value = "Service call for marking a product as being fully packed")
	@PostMapping(path = "/v1/fullyPackProduct", produces = MediaType.APPLICATION_JSON_VALUE)
	public BPAFullyPackProductResponseDTO fullyPackProduct(@RequestBody BPAFullyPackProductRequestDTO bpaFullyPackProductRequestDTO) {
		BulkPackingAssistFacade bpaFacade = new BulkPackingAssistFacade();
		return bpaFacade.fullyPackProduct(bpaFullyPackProductRequestDTO);
	}
	
	// Both paths map to this one method, so removing either path breaks any client that still
	// posts to it. The request carries the stock location ID.
	@ApiOperation(value = "Used for return flow. An unique Stock Location is received and based on the ID, a list of available products will be returned.")
	@PostMapping(path = {"/v1/returnMat","/v1/getProductsForStockRoomLocation"}, produces = MediaType.APPLICATION_JSON_VALUE)
	public BPAReturnItemsResponseDTO getProductsForStockRoomLocation(@RequestBody BPAReturnItemsRequestDTO returnItemsRequestDTO) {
		BulkPackingAssistFacade bpaFacade = new BulkPackingAssistFacade();
		return bpaFacade.getProductsForStockRoomLocation(returnItemsRequestDTO);	
	}
	
	// Completes packing for a route. The route in the request and the checks made before
	// completing are both handled by the facade.
	@ApiOperation(value = "Service call for completing the bulk packing process for a route")
	@PostMapping(path = "/v1/completePacking", produces = MediaType.APPLICATION_JSON_VALUE)
	public BPACompletePackingResponseDTO completePacking(@RequestBody BPACompletePackingRequestDTO bpaCompletePackingRequestDTO) {
		BulkPackingAssistFacade bpaFacade = new BulkPackingAssistFacade();
		return bpaFacade.completePacking(bpaCompletePackingRequestDTO);
	}
	
	// Needs product/size, quantity and stock location together. The products offered for return
	// come from getProductsForStockRoomLocation.
	@ApiOperation(value = "Used for return flow to register products and their returned to stock quantities.The combination of product/size, quantity and stock location is needed")
	@PostMapping(path = "/v1/returnQtyProduct", produces = MediaType.APPLICATION_JSON_VALUE)
	public BPAReturnQtyProductResponseDTO returnQtyProduct(@RequestBody BPAReturnQtyProductRequestDTO returnQtyProductRequestDTO) {
		BulkPackingAssistFacade bpaFacade = new BulkPackingAssistFacade();
		return bpaFacade.returnQtyProduct(returnQtyProductRequestDTO);
	}

	// Acts on the line the app selected during step packing; the facade adds the replacement mat
	// to it.
	@ApiOperation(value = "REST call for processing when adding a replacement mat for the selected line in Step packing")
	@PostMapping(path = "/v1/addReplacementMat", produces = MediaType.APPLICATION_JSON_VALUE)
	public BPAAddReplacementMatResponseDTO addReplacementMat(@RequestBody BPAAddReplacementMatRequestDTO addMatReplacementRequest) {
		
		BulkPackingAssistFacade bpaFacade = new BulkPackingAssistFacade();
		return bpaFacade.addReplacementMat(addMatReplacementRequest);
	}
	
	// Reverses a mat scan on the selected step packing line; the facade decides what the undo
	// changes.
	@ApiOperation(value = "REST call for processing when undoing a scan for the selected line in Step packing")
	@PostMapping(path = "/v1/undoMatScan", produces = MediaType.APPLICATION_JSON_VALUE)
	public BPAUndoMatScanResponseDTO undoMatScan(@RequestBody BPAUndoMatScanRequestDTO undoMatScanRequest) {
		
		BulkPackingAssistFacade bpaFacade = new BulkPackingAssistFacade();
		return bpaFacade.undoMatScan(undoMatScanRequest);
	}
	
	// Second half of the Pack2 scan flow, called after scanMatsForPack2 has validated the mat. It
	// has its own request and response DTOs.
	@ApiOperation(value = "REST call for processing mat after validation for step 2 packing")
	@PostMapping(path = "/v1/processScanMatForPack2", produces = MediaType.APPLICATION_JSON_VALUE)
	public BPAProcessScanMatForPack2ResponseDTO processScanMatForPack2(@RequestBody BPAProcessScanMatForPack2RequestDTO bpaProcessScanMatForPack2RequestDTO) {
		BulkPackingAssistFacade bpaFacade = new BulkPackingAssistFacade();
		return bpaFacade.processScanMatForPack2(bpaProcessScanMatForPack2RequestDTO);
	}
	
}
