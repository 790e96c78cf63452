/*
 * Maps each pallet management request onto a PalletManagementMgr call through the proxy held in
 * the current user's authentication. Every method wraps its work in SessionLogin.call, which turns
 * a WebServicesException or ServerArchipelException into the errorCode. Login, saveConfiguration
 * and logout go through SessionLogin. The rest look up the manager, and where needed the server
 * session, afresh on each call through mgr and session.
 */
package obvatia.rest.pal;

import static obvatia.rest.security.SessionLogin.call;

import obvatia.bl.session.ServerSession;
import obvatia.bl.webservices.pal.PalletManagementMgr;
import obvatia.dto.pal.request.*;
import obvatia.dto.pal.response.*;
import obvatia.exceptions.ServerArchipelException;
import obvatia.exceptions.WebServicesException;
import obvatia.rest.security.SessionLogin;
import obvatia.rest.security.auth.IAuthenticationFacade;
import obvatia.rest.util.Utils;

import javax.servlet.http.HttpServletRequest;

import lombok.RequiredArgsConstructor;

/**
 * The pallet management calls: login keeps the server session in the HTTP session, the other calls
 * run on it. A rejected call answers its error code.
 */
@RequiredArgsConstructor
public class PalletManagementFacade {

	/**
	 * Gives the proxy of the current authentication, which mgr, session, saveConfiguration and
	 * logout all go through.
	 */
	private final Utils utils;

	private final IAuthenticationFacade authenticationFacade;

	/**
	 * The current HTTP request: login makes sure it has a session, and logout invalidates that
	 * session.
	 */
	private final HttpServletRequest httpRequest;

	/**
	 * requestedConfig is true when the new server session has no workstation code, which tells the
	 * client to call saveConfiguration next. In SecurityConfiguration only /pal/v1/login is open
	 * without credentials; the other calls need the authentication that login stores.
	 */
	public PALLoginResponseDTO login(PALLoginRequestDTO request) {
		return call(new PALLoginResponseDTO(), r -> r.setRequestedConfig(SessionLogin.login(authenticationFacade,
				httpRequest, request.getSystemUser(), request.getPassword()).getWorkstationCode() == null));
	}

	public PALConfigurationResponseDTO saveConfiguration(PALConfigurationRequestDTO request) {
		return call(new PALConfigurationResponseDTO(), r -> SessionLogin.saveConfiguration(utils,
				request.getWorkstationCode(), request.getBusinessUnitCode()));
	}

	public PALLogoutResponseDTO logout(PALLogoutRequestDTO request) {
		return call(new PALLogoutResponseDTO(), r -> SessionLogin.logout(utils, authenticationFacade, httpRequest));
	}

	public ScanMatCarryUnitResponseDTO loadCarryUnitDetails(ScanMatCarryUnitRequestDTO request) {
		return call(new ScanMatCarryUnitResponseDTO(), r -> mgr().loadCarryUnitDetails(request.getCarryUnitId(), r));
	}

	public ScanInfoResponseDTO scanInfo(ScanInfoRequestDTO request) {
		return call(new ScanInfoResponseDTO(), r -> mgr().scanInfo(request.getScannedCode(), session(), r));
	}

	public ScanMatForCarryUnitResponseDTO scanMatForCarryUnit(ScanMatForCarryUnitRequestDTO request) {
		return call(new ScanMatForCarryUnitResponseDTO(), r -> mgr().scanMatForCarryUnit(request, r));
	}

	public PALBasicResponseDTO removeAllMatsFromCarryUnit(RemoveAllMatsFromCarryUnitRequestDTO request) {
		// The response carries only the errorCode; markAllReadyForShipment and
		// markReadyForShipment below work the same way.
		return call(new PALBasicResponseDTO(), r -> mgr().removeAllMatsFromCarryUnit(request));
	}

	public RemoveMatFromCarryUnitResponseDTO removeMatFromCurrentMatCarryUnit(RemoveMatFromCarryUnitRequestDTO request) {
		return call(new RemoveMatFromCarryUnitResponseDTO(), r -> mgr().removeMatFromCurrentMatCarryUnit(request, r));
	}

	public AssignFromDifferentCarryUnitResponseDTO assignFromDifferentMatCarryUnit(
			AssignFromDifferentCarryUnitRequestDTO request) {
		return call(new AssignFromDifferentCarryUnitResponseDTO(),
				r -> mgr().assignFromDifferentMatCarryUnit(request, r));
	}

	public AssignMatAndChangeUsageResponseDTO assignMatAndChangeUsage(AssignMatAndChangeUsageRequestDTO request) {
		return call(new AssignMatAndChangeUsageResponseDTO(), r -> mgr().assignMatAndChangeUsage(request, r));
	}

	public MergeMatCarryUnitResponseDTO mergeMatCarryUnit(MergeMatCarryUnitRequestDTO request) {
		return call(new MergeMatCarryUnitResponseDTO(), r -> mgr().mergeMatCarryUnit(request, r));
	}

	public MergeCheckScannedCodeResponseDTO mergeMatCarryUnitCheckScannedCode(MergeCheckScannedCodeRequestDTO request) {
		// The manager returns the other carry unit's id, which becomes the response's only field
		// besides errorCode.
		return call(new MergeCheckScannedCodeResponseDTO(),
				r -> r.setOtherCarryUnitId(mgr().mergeMatCarryUnitCheckScannedCode(request)));
	}

	/**
	 * The request is not read; the positions come from the current server session alone.
	 */
	public CleanMatSortPositionsResponseDTO loadCleanMatSortPositions(PALBasicRequestDTO request) {
		return call(new CleanMatSortPositionsResponseDTO(),
				r -> r.setPositions(mgr().loadCleanMatSortPositions(session())));
	}

	public PALBasicResponseDTO markAllReadyForShipment(PALBasicRequestDTO request) {
		return call(new PALBasicResponseDTO(), r -> mgr().markAllReadyForShipment(session()));
	}

	public PALBasicResponseDTO markReadyForShipment(MarkReadyForShipmentRequestDTO request) {
		return call(new PALBasicResponseDTO(), r -> mgr().markReadyForShipment(request));
	}

	public ScanPositionResponseDTO scanPositionOrCarryUnit(ScanPositionRequestDTO request) {
		return call(new ScanPositionResponseDTO(), r -> mgr().scanPositionOrCarryUnit(request, session(), r));
	}

	public ScanInfoResponseDTO linkMatCarryUnitAndPosition(LinkCarryUnitAndPositionRequestDTO request) {
		return call(new ScanInfoResponseDTO(), r -> mgr().linkMatCarryUnitAndPosition(request, session(), r));
	}

	/**
	 * Goes through Utils.getProxy, which needs a UserPasswordAuthenticationToken as the current
	 * authentication. If there is none, a NullPointerException is thrown, and SessionLogin.call
	 * does not catch it.
	 */
	private PalletManagementMgr mgr() throws ServerArchipelException {
		return utils.getProxy().getRemoteBridge().getPalletManagementMgr();
	}

	/**
	 * Fetched from the server by the proxy's session id on each call; nothing here caches it.
	 */
	private ServerSession session() throws ServerArchipelException, WebServicesException {
		return SessionLogin.currentSession(utils.getProxy());
	}
}
