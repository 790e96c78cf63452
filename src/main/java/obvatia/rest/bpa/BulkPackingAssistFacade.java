/*
 * Forwards each bulk packing assist request to the BulkPackingAssistMgr of the application server
 * and returns a response DTO whose errorCode reports the outcome. Every public method passes call
 * a response and a lambda; the response is fresh, except in logout, which passes the request
 * itself. call runs searchAbsServer, stores the BPAProxy's remote bridge in the inherited
 * remoteBridgeAppServer field, then runs the lambda on that bridge's manager. Several pairs of
 * methods reach the same manager method and differ only in a boolean flag or in a mode string such
 * as "BULK", "STEP2" or "LOGO".
 */
package obvatia.rest.bpa;

import obvatia.bl.webservices.bpa.BulkPackingAssistMgr;
import obvatia.dto.bpa.request.*;
import obvatia.dto.bpa.response.*;
import obvatia.exceptions.WebServicesException;
import obvatia.proxy.BPAProxy;

public class BulkPackingAssistFacade extends HelperService {

	/**
	 * One facade operation: it reads from the manager and fills the response, or throws to report
	 * an error.
	 */
	private interface MgrCall<R> {
		void run(BulkPackingAssistMgr mgr, R response) throws Exception;
	}

	/**
	 * The errorCode is "OK" only when the lambda returns normally. A WebServicesException gives
	 * its own code, and any other exception gives the code that parseException derives from it.
	 * Fields the lambda set before throwing stay in the returned response. The bridge is fetched
	 * here before the lambda runs, so lambdas may use remoteBridgeAppServer directly.
	 */
	private <R extends BPABasicResponseDTO> R call(R response, MgrCall<R> call) {
		try {
			searchAbsServer();
			// Fetched anew on every call, after searchAbsServer, and kept in the field that
			// logout's lambda reads.
			remoteBridgeAppServer = BPAProxy.getInstance().getRemoteBridge();
			call.run(remoteBridgeAppServer.getBulkPackingAssistMgr(), response);
			response.setErrorCode("OK");
		} catch (WebServicesException e) {
			response.setErrorCode(e.getErrorCode());
		} catch (Exception e) {
			response.setErrorCode(parseException(e));
		}
		return response;
	}

	public BPASystemUserResponseDTO login(BPASystemUserRequestDTO req) {
		return call(new BPASystemUserResponseDTO(), (m, r) -> m.login(req, r));
	}

	public BPALogOutDTO logout(BPALogOutDTO req) {
		// The request doubles as the response, so its errorCode is set on the object the client
		// sent. The session is looked up before logout. If that lookup throws, logout is not
		// attempted and the exception becomes the errorCode.
		return call(req, (m, r) -> {
			remoteBridgeAppServer.getSession(r.getSessionId());
			remoteBridgeAppServer.logout(r.getSessionId());
		});
	}

	public BPADeliveryDaysResponseDTO getDeliveryDays(BPADeliveryDayRequestDTO req) {
		return call(new BPADeliveryDaysResponseDTO(), (m, r) -> r.setDeliveryDays(m.getDeliveryDays(req, false)));
	}

	public BPADeliveryDaysResponseDTO getDeliveryDaysForStepPacking(BPADeliveryDayRequestDTO req) {
		return call(new BPADeliveryDaysResponseDTO(), (m, r) -> r.setDeliveryDays(m.getDeliveryDays(req, true)));
	}

	public BPARouteControlsResponseDTO getRouteControls(BPARouteControlRequestDTO req) {
		return call(new BPARouteControlsResponseDTO(), (m, r) -> r.setRouteControls(m.getRouteControls(req, false)));
	}

	public BPARouteControlsResponseDTO getRouteControlsForStepPacking(BPARouteControlRequestDTO req) {
		return call(new BPARouteControlsResponseDTO(), (m, r) -> r.setRouteControls(m.getRouteControls(req, true)));
	}

	public BPAScanMatResponseDTO scanMat(BPAScanMatRequestDTO req) {
		return call(new BPAScanMatResponseDTO(), (m, r) -> r.setMat(m.scanMat(req)));
	}

	public BPABulkPackingLineReponseDTO getBulkPackingLines(BPABulkPackingRequestDTO req) {
		// The mode string picks the line set: "BULK" here, "STEP2" and "LOGO" in the two methods
		// below, all on the same response type.
		return call(new BPABulkPackingLineReponseDTO(), (m, r) -> r.setLines(m.getLines(req, "BULK")));
	}

	public BPABulkPackingLineReponseDTO getBulkPackingLinesForBPA2(BPABulkPackingRequestDTO req) {
		return call(new BPABulkPackingLineReponseDTO(), (m, r) -> r.setLines(m.getLines(req, "STEP2")));
	}

	public BPABulkPackingLineReponseDTO getBulkPackingLogoMats(BPABulkPackingRequestDTO req) {
		return call(new BPABulkPackingLineReponseDTO(), (m, r) -> r.setLines(m.getLines(req, "LOGO")));
	}

	public BPAShortageResponseDTO shortProduct(BPAShortageRequestDTO req) {
		return call(new BPAShortageResponseDTO(), (m, r) -> r.setLine(m.shortProduct(req, "BULK")));
	}

	public BPAShortPack2ResponseDTO shortProductForPack2(BPAShortPack2RequestDTO req) {
		return call(new BPAShortPack2ResponseDTO(), (m, r) -> r.setLine(m.shortProduct(req, "STEP2")));
	}

	public BPAScanCustomerLogoMatResponseDTO scanCustomerLogoMat(BPAScanCustomerLogoMatRequestDTO req) {
		return call(new BPAScanCustomerLogoMatResponseDTO(), (m, r) -> r.setWarnings(m.scanCustomerLogoMat(req)));
	}

	public BPAScanMatsForPack2ResponseDTO scanMatsForPack2(BPAScanMatsForPack2RequestDTO req) {
		return call(new BPAScanMatsForPack2ResponseDTO(), (m, r) -> r.setMat(m.scanMatsForPack2(req, false)));
	}

	public BPARouteControlContainerResponseDTO scanRouteControlContainer(BPARouteControlContainerRequestDTO req) {
		// The manager's result is not put in the response, which carries only the errorCode;
		// completePacking below works the same way.
		return call(new BPARouteControlContainerResponseDTO(), (m, r) -> m.scanRouteControlContainer(req));
	}

	public BPAScanHiveLocationResponsetDTO scanActiveStockLocation(BPAScanHiveLocationRequestDTO req) {
		return call(new BPAScanHiveLocationResponsetDTO(), (m, r) -> r.setMat(m.scanActiveStockLocation(req)));
	}

	public BPAScanHiveLocationResponsetDTO unlinkMatFromStockLocation(BPAScanHiveLocationRequestDTO req) {
		return call(new BPAScanHiveLocationResponsetDTO(), (m, r) -> r.setMat(m.unlinkMatFromStockLocation(req)));
	}

	public BPAStoreMatResponseDTO storeMat(BPAStoreMatRequestDTO req) {
		return call(new BPAStoreMatResponseDTO(), (m, r) -> r.setMat(m.storeMat(req)));
	}

	public BPAScanCustomerLogoMatResponseDTO updateCustomerLogoMatRecords(BPAScanCustomerLogoMatRequestDTO req) {
		return call(new BPAScanCustomerLogoMatResponseDTO(), (m, r) -> r.setLine(m.updateCustomerLogoMatRecords(req)));
	}

	public BPAFullyPackProductResponseDTO fullyPackProduct(BPAFullyPackProductRequestDTO req) {
		return call(new BPAFullyPackProductResponseDTO(), (m, r) -> r.setLine(m.fullyPackProduct(req)));
	}

	public BPAReturnItemsResponseDTO getProductsForStockRoomLocation(BPAReturnItemsRequestDTO req) {
		return call(new BPAReturnItemsResponseDTO(), (m, r) -> r.setProducts(m.getProductsForStockRoomLocation(req)));
	}

	public BPACompletePackingResponseDTO completePacking(BPACompletePackingRequestDTO req) {
		return call(new BPACompletePackingResponseDTO(), (m, r) -> m.completePacking(req));
	}

	public BPAReturnQtyProductResponseDTO returnQtyProduct(BPAReturnQtyProductRequestDTO req) {
		return call(new BPAReturnQtyProductResponseDTO(), (m, r) -> r.setProducts(m.returnQtyProduct(req)));
	}

	public BPAAddReplacementMatResponseDTO addReplacementMat(BPAAddReplacementMatRequestDTO req) {
		// Shares processScanMatForPack2 with the last method of the class, passing true where that
		// one passes false.
		return call(new BPAAddReplacementMatResponseDTO(), (m, r) -> r.setLine(m.processScanMatForPack2(req, true)));
	}

	public BPAUndoMatScanResponseDTO undoMatScan(BPAUndoMatScanRequestDTO req) {
		return call(new BPAUndoMatScanResponseDTO(), (m, r) -> r.setLine(m.undoMatScan(req)));
	}

	public BPAProcessScanMatForPack2ResponseDTO processScanMatForPack2(BPAProcessScanMatForPack2RequestDTO req) {
		return call(new BPAProcessScanMatForPack2ResponseDTO(), (m, r) -> r.setLine(m.processScanMatForPack2(req, false)));
	}
}
