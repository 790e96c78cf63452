/*
 * Forwards each truck load assist request to the TruckLoadAssistMgr reached through the TLAProxy's
 * remote bridge, and reports the outcome in the response's errorCode. As in the bulk packing
 * facade, call runs searchAbsServer, stores the bridge in the inherited remoteBridgeAppServer
 * field and then runs the lambda. It sets "OK" only when the lambda returns normally. Most manager
 * calls fill the response themselves. Login copies back a session id, and the last three calls
 * answer with the errorCode alone.
 */
package obvatia.rest.tla;

import obvatia.bl.webservices.tla.TruckLoadAssistMgr;
import obvatia.dto.rest.RestBasicResponseDTO;
import obvatia.dto.rest.RestSessionLogOutDTO;
import obvatia.dto.tla.request.*;
import obvatia.dto.tla.response.*;
import obvatia.exceptions.WebServicesException;
import obvatia.proxy.TLAProxy;

public class TruckLoadAssistFacade extends HelperService {

	private interface MgrCall<R> {
		void run(TruckLoadAssistMgr mgr, R response) throws Exception;
	}

	/**
	 * A WebServicesException keeps its own code; any other exception is turned into a code by
	 * parseException. Fields set before a failure remain in the returned response.
	 */
	private <R extends RestBasicResponseDTO> R call(R response, MgrCall<R> call) {
		try {
			searchAbsServer();
			remoteBridgeAppServer = TLAProxy.getInstance().getRemoteBridge();
			call.run(remoteBridgeAppServer.getTruckLoadAssistMgr(), response);
			response.setErrorCode("OK");
		} catch (WebServicesException e) {
			response.setErrorCode(e.getErrorCode());
		} catch (Exception e) {
			response.setErrorCode(parseException(e));
		}
		return response;
	}

	public TLALoginResponseDTO login(TLALoginRequestDTO req) {
		// The manager returns the session id, which logout later reads back from its request.
		return call(new TLALoginResponseDTO(), (mgr, r) -> r.setSessionId(mgr.login(req)));
	}

	public RestSessionLogOutDTO logout(RestSessionLogOutDTO req) {
		// The request object is returned as the response. remoteBridgeAppServer is the bridge that
		// call stored just before this lambda runs. The session lookup comes before logout, so a
		// failing lookup skips logout and sets its error code instead.
		return call(req, (mgr, r) -> {
			remoteBridgeAppServer.getSession(r.getSessionId());
			remoteBridgeAppServer.logout(r.getSessionId());
		});
	}

	public TLAIdentifyRouteResponseDTO scanIdentifyRoute(TLAIdentifyRouteRequestDTO req) {
		return call(new TLAIdentifyRouteResponseDTO(), (mgr, r) -> mgr.scanIdentifyRoute(req, r));
	}

	public TLARouteInfoResponseDTO getRouteInfo(TLARouteInfoRequestDTO req) {
		return call(new TLARouteInfoResponseDTO(), (mgr, r) -> mgr.getRouteInfo(req, r));
	}

	public TLATruckLoadingInfoResponseDTO getTruckLoadingInfo(TLATruckLoadingInfoRequestDTO req) {
		return call(new TLATruckLoadingInfoResponseDTO(), (mgr, r) -> mgr.getTruckLoadingInfo(req, r));
	}

	public TLAScanIDResponseDTO scanIDCodeForTruckLoading(TLAScanIDRequestDTO req) {
		return call(new TLAScanIDResponseDTO(), (mgr, r) -> mgr.scanIDCodeForTruckLoading(req, r));
	}

	public TLAProcessScanResponseDTO processIDCodeForTruckLoading(TLAProcessScanRequestDTO req) {
		return call(new TLAProcessScanResponseDTO(), (mgr, r) -> mgr.processIDCodeForTruckLoading(req, r));
	}

	public TLAMergeContainersResponseDTO mergeContainers(TLAMergeContainersRequestDTO req) {
		return call(new TLAMergeContainersResponseDTO(), (mgr, r) -> mgr.mergeContainers(req, r));
	}

	public TLAStopDetailsResponseDTO getStopDetails(TLAStopDetailsRequestDTO req) {
		return call(new TLAStopDetailsResponseDTO(), (mgr, r) -> mgr.getStopDetails(req, r));
	}

	public TLAFinishTruckLoadingResponseDTO finishTruckLoading(TLAFinishTruckLoadingRequestDTO req) {
		return call(new TLAFinishTruckLoadingResponseDTO(), (mgr, r) -> mgr.finishTruckLoading(req));
	}

	public TLATruckIdentificationResponseDTO scanTruckIdentificationBarcode(TLATruckIdentificationRequestDTO req) {
		return call(new TLATruckIdentificationResponseDTO(), (mgr, r) -> mgr.scanTruckIdentificationBarcode(req));
	}

	public TLAMarkReadyForTransferResponseDTO markReadyForTransfer(TLAMarkReadyForTransferRequestDTO req) {
		return call(new TLAMarkReadyForTransferResponseDTO(), (mgr, r) -> mgr.markReadyForTransfer(req));
	}
}
