/*
 * Exposes the Truck Load Assistant HTTP API under /tla. It offers a GET connection check and POST
 * endpoints for login and logout, route identification and route info, truck loading info,
 * scanning and processing IDs, merging containers, stop details, truck identification, finishing
 * loading and marking a route control ready for transfer. Each POST endpoint gets a JSON request
 * DTO that Spring binds from the body. It passes that DTO unchanged to a TruckLoadAssistFacade
 * created for that call and returns the facade's response DTO as JSON. The controller has no
 * fields, so anything that links one call to the next travels in the DTOs or lives behind the
 * facade.
 */
package obvatia.rest.tla;

import obvatia.dto.rest.RestSessionLogOutDTO;
import obvatia.dto.tla.request.TLAFinishTruckLoadingRequestDTO;
import obvatia.dto.tla.request.TLAIdentifyRouteRequestDTO;
import obvatia.dto.tla.request.TLALoginRequestDTO;
import obvatia.dto.tla.request.TLAMarkReadyForTransferRequestDTO;
import obvatia.dto.tla.request.TLAMergeContainersRequestDTO;
import obvatia.dto.tla.request.TLAProcessScanRequestDTO;
import obvatia.dto.tla.request.TLARouteInfoRequestDTO;
import obvatia.dto.tla.request.TLAScanIDRequestDTO;
import obvatia.dto.tla.request.TLAStopDetailsRequestDTO;
import obvatia.dto.tla.request.TLATruckIdentificationRequestDTO;
import obvatia.dto.tla.request.TLATruckLoadingInfoRequestDTO;
import obvatia.dto.tla.response.TLAFinishTruckLoadingResponseDTO;
import obvatia.dto.tla.response.TLAIdentifyRouteResponseDTO;
import obvatia.dto.tla.response.TLALoginResponseDTO;
import obvatia.dto.tla.response.TLAMarkReadyForTransferResponseDTO;
import obvatia.dto.tla.response.TLAMergeContainersResponseDTO;
import obvatia.dto.tla.response.TLAProcessScanResponseDTO;
import obvatia.dto.tla.response.TLARouteInfoResponseDTO;
import obvatia.dto.tla.response.TLAScanIDResponseDTO;
import obvatia.dto.tla.response.TLAStopDetailsResponseDTO;
import obvatia.dto.tla.response.TLATruckIdentificationResponseDTO;
import obvatia.dto.tla.response.TLATruckLoadingInfoResponseDTO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Contains all end points and their implementation regarding the
 * TruckLoadAssist android application.
 *
 */
@RestController
@RequestMapping("/tla")
@Api(tags = { "Truck Load Assistant Android app" })
public class TruckLoadAssistantController {

    // Testing connection with the API
    @ApiOperation("Used to check server connection")
    @GetMapping(path = {"/v1/testConnection"})
    public String testConnection() {
        // Delegates to a new HelperService and writes the returned String as the response body;
        // unlike the POST endpoints, no produces type is declared here.
        return new HelperService().testConnection();
    }

    // TLA android app login
    @ApiOperation("Login using system user, password and plant code")
    @PostMapping(path = {"/v1/login"}, produces = "application/json")
    public TLALoginResponseDTO login(@RequestBody TLALoginRequestDTO tlaLoginRequestDTO) {
        // Each request builds its own facade, so no facade instance is shared across calls or
        // threads. The same pattern repeats in every endpoint below, so changing how the facade is
        // obtained means changing each of them.
        TruckLoadAssistFacade tlaFacade = new TruckLoadAssistFacade();
        // The DTO is passed on as Spring deserialized it, with no validation here. @RequestBody is
        // required by default, so Spring rejects a request with no body before this method runs.
        return tlaFacade.login(tlaLoginRequestDTO);
    }

    // Session logout on the Server for the currently logged in system user
    @ApiOperation("Logout call, to terminate the server session of the currently logged in system user")
    @PostMapping(path = {"/v1/logout"}, produces = "application/json")
    public RestSessionLogOutDTO logout(@RequestBody RestSessionLogOutDTO restSessionLogOutDTO) {
        TruckLoadAssistFacade tlaFacade = new TruckLoadAssistFacade();
        // Request and response use the same RestSessionLogOutDTO type, so the app gets back the
        // shape it sent, filled in by the facade.
        return tlaFacade.logout(restSessionLogOutDTO);
    }

    // Identify the route for a packing note or container that the android app has processed through scan or manual input
    @ApiOperation("Called with a packing note number or container ID, to identify the route for which the containers will be loaded into truck")
    @PostMapping(path = { "/v1/scanIdentifyRoute" }, produces = "application/json")
    public TLAIdentifyRouteResponseDTO scanIdentifyRoute(
            @RequestBody TLAIdentifyRouteRequestDTO tlaIdentifyRouteRequestDTO) {
        TruckLoadAssistFacade tlaFacade = new TruckLoadAssistFacade();
        // The ID may come from a scan or from manual entry; the controller treats both the same
        // and leaves any lookup and error reporting to the facade's response DTO.
        return tlaFacade.scanIdentifyRoute(tlaIdentifyRouteRequestDTO);
    }

    // Retrieve route information for a certain route control
    @ApiOperation("Retrieves route information details for a certain route control")
    @PostMapping(path = { "/v1/getRouteInfo" }, produces = "application/json")
    public TLARouteInfoResponseDTO getRouteInfo(@RequestBody TLARouteInfoRequestDTO tlaRouteInfoRequestDTO) {
        TruckLoadAssistFacade tlaFacade = new TruckLoadAssistFacade();
        // Although described as a retrieval, this is mapped as POST, so the route control criteria
        // arrive as a JSON body rather than as query parameters.
        return tlaFacade.getRouteInfo(tlaRouteInfoRequestDTO);
    }

    // Retrieves truck loading data
    @ApiOperation("Used to retrieve containers and their status, stop details, current truck capacity, and other truck loading information")
    @PostMapping(path = { "/v1/getTruckLoadingInfo" }, produces = "application/json")
    public TLATruckLoadingInfoResponseDTO getTruckLoadingInfo(@RequestBody TLATruckLoadingInfoRequestDTO tlaTruckLoadingInfoRequestDTO) {
        TruckLoadAssistFacade tlaFacade = new TruckLoadAssistFacade();
        // Spring serializes the returned DTO to JSON because of the produces setting; nothing here
        // filters or reshapes it.
        return tlaFacade.getTruckLoadingInfo(tlaTruckLoadingInfoRequestDTO);
    }

    // Verifies container or packing note by its ID
    @ApiOperation("Used to validate a scanned ID for truck loading process")
    @PostMapping(path = { "/v1/scanIDCodeForTruckLoading" }, produces = "application/json")
    public TLAScanIDResponseDTO scanIDCodeForTruckLoading(@RequestBody TLAScanIDRequestDTO tlaScanIDRequestDTO) {
        TruckLoadAssistFacade tlaFacade = new TruckLoadAssistFacade();
        // Checking a scanned ID and processing it are separate endpoints; this controller does not
        // require the check to happen before processIDCodeForTruckLoading is called.
        return tlaFacade.scanIDCodeForTruckLoading(tlaScanIDRequestDTO);
    }

    // Process container Id for truck loading	
    @ApiOperation("Used to process a valid packing note number or container for truck loading process")
    @PostMapping(path = { "/v1/processIDCodeForTruckLoading" }, produces = "application/json")
    public TLAProcessScanResponseDTO processIDCodeForTruckLoading(
            @RequestBody TLAProcessScanRequestDTO processScanRequestDTO) {
        TruckLoadAssistFacade tlaFacade = new TruckLoadAssistFacade();
        // Any exception from the facade propagates out of this method unhandled, leaving its
        // mapping to an HTTP response to Spring or to handlers outside this class.
        return tlaFacade.processIDCodeForTruckLoading(processScanRequestDTO);
    }

    // Service call for merging the scanned container
    @ApiOperation("Service call for merging the scanned container")
    @PostMapping(path = { "/v1/mergeContainers" }, produces = "application/json")
    public TLAMergeContainersResponseDTO mergeContainers(@RequestBody TLAMergeContainersRequestDTO mergeContainersRequestDTO) {
        TruckLoadAssistFacade tlaFacade = new TruckLoadAssistFacade();
        // The controller sets no HTTP status itself, so the outcome of a merge is signalled
        // through the returned DTO or by an exception from the facade.
        return tlaFacade.mergeContainers(mergeContainersRequestDTO);
    }


    // Retrieves containers or packing notes for a certain customer
    @ApiOperation("Used to retrieve containers or packing notes for a certain customer")
    @PostMapping(path = { "/v1/getStopDetails" }, produces = "application/json")
    public TLAStopDetailsResponseDTO getStopDetails(@RequestBody TLAStopDetailsRequestDTO tlaStopDetailsRequestDTO) {
        TruckLoadAssistFacade tlaFacade = new TruckLoadAssistFacade();
        // The customer whose stop is looked up is identified only by whatever fields the request
        // DTO carries; no path or query parameter is read.
        return tlaFacade.getStopDetails(tlaStopDetailsRequestDTO);
    }

    // Setting the loading status to finished is left entirely to the facade, which gets the
    // request DTO as received.
    @ApiOperation("Update the status of the truck loading process to 'finished'")
    @PostMapping(path = { "/v1/finishTruckLoading" }, produces = "application/json")
    public TLAFinishTruckLoadingResponseDTO finishTruckLoading(@RequestBody TLAFinishTruckLoadingRequestDTO finishTruckLoadingRequestDTO) {
        TruckLoadAssistFacade tlaFacade = new TruckLoadAssistFacade();
        return tlaFacade.finishTruckLoading(finishTruckLoadingRequestDTO);
    }

    //Process a scanned truck identification barcode to start the truck loading process
    @ApiOperation("Service call to process the truck identification barcode for starting the truck loading process")
    @PostMapping(path = { "/v1/scanTruckIdentificationBarcode" }, produces = "application/json")
    public TLATruckIdentificationResponseDTO scanTruckIdentificationBarcode(
            @RequestBody TLATruckIdentificationRequestDTO tlaTruckIdentificationRequestDTO) {
        TruckLoadAssistFacade tlaFacade = new TruckLoadAssistFacade();
        // The scanned truck barcode is passed as received; its description says this call starts
        // the truck loading process.
        return tlaFacade.scanTruckIdentificationBarcode(tlaTruckIdentificationRequestDTO);
    }

    //Mark route control as ready for transfer
    @ApiOperation("Service call to mark a route control as ready for transfer")
    @PostMapping(path = { "/v1/markReadyForTransfer" }, produces = "application/json" )
    public TLAMarkReadyForTransferResponseDTO markReadyForTransfer
    (@RequestBody TLAMarkReadyForTransferRequestDTO tlaMarkReadyForTransferRequestDTO)
    {
        TruckLoadAssistFacade tlaFacade = new TruckLoadAssistFacade();
        // Marking ready for transfer is a separate call from finishTruckLoading; nothing in this
        // controller links the two, so any required order between them is checked, if at all,
        // behind the facade.
        return tlaFacade.markReadyForTransfer(tlaMarkReadyForTransferRequestDTO);
    }
}
