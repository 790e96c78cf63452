package obvatia.rest.pal;

import obvatia.bl.session.ServerSession;
import obvatia.bl.webservices.pal.PalletManagementMgr;
import obvatia.dto.pal.request.*;
import obvatia.dto.pal.response.*;
import obvatia.exceptions.ServerArchipelException;
import obvatia.exceptions.WebServicesException;
import obvatia.rest.security.SessionLogin;
import obvatia.rest.security.auth.IAuthenticationFacade;
import obvatia.rest.util.Utils;

import java.util.function.Supplier;

import javax.servlet.http.HttpServletRequest;

/**
 * The pallet management calls: login keeps the server session in the HTTP session, the other calls
 * run on it. A rejected call answers its error code.
 */
public class PalletManagementFacade {

	private interface Call<R> {
		R run() throws ServerArchipelException, WebServicesException;
	}

	private final Utils utils;

	private final IAuthenticationFacade authenticationFacade;

	private final HttpServletRequest httpRequest;

	public PalletManagementFacade(Utils utils, IAuthenticationFacade authenticationFacade,
			HttpServletRequest httpRequest) {
		this.utils = utils;
		this.authenticationFacade = authenticationFacade;
		this.httpRequest = httpRequest;
	}

	public PALLoginResponseDTO login(PALLoginRequestDTO request) {
		return call(PALLoginResponseDTO::new, () -> {
			PALLoginResponseDTO response = new PALLoginResponseDTO();
			response.setRequestedConfig(SessionLogin.login(authenticationFacade, httpRequest, request.getSystemUser(),
					request.getPassword()).getWorkstationCode() == null);
			return response;
		});
	}

	public PALConfigurationResponseDTO saveConfiguration(PALConfigurationRequestDTO request) {
		return call(PALConfigurationResponseDTO::new, () -> {
			SessionLogin.saveConfiguration(utils, request.getWorkstationCode(), request.getBusinessUnitCode());
			return new PALConfigurationResponseDTO();
		});
	}

	public PALLogoutResponseDTO logout(PALLogoutRequestDTO request) {
		return call(PALLogoutResponseDTO::new, () -> {
			SessionLogin.logout(utils, authenticationFacade, httpRequest);
			return new PALLogoutResponseDTO();
		});
	}

	public ScanMatCarryUnitResponseDTO loadCarryUnitDetails(ScanMatCarryUnitRequestDTO request) {
		return call(ScanMatCarryUnitResponseDTO::new, () -> mgr().loadCarryUnitDetails(request.getCarryUnitId(),
				new ScanMatCarryUnitResponseDTO()));
	}

	public ScanInfoResponseDTO scanInfo(ScanInfoRequestDTO request) {
		return call(ScanInfoResponseDTO::new, () -> mgr().scanInfo(request, session()));
	}

	public ScanMatForCarryUnitResponseDTO scanMatForCarryUnit(ScanMatForCarryUnitRequestDTO request) {
		return call(ScanMatForCarryUnitResponseDTO::new, () -> mgr().scanMatForCarryUnit(request));
	}

	public PALBasicResponseDTO removeAllMatsFromCarryUnit(RemoveAllMatsFromCarryUnitRequestDTO request) {
		return call(PALBasicResponseDTO::new, () -> mgr().removeAllMatsFromCarryUnit(request));
	}

	public RemoveMatFromCarryUnitResponseDTO removeMatFromCurrentMatCarryUnit(RemoveMatFromCarryUnitRequestDTO request) {
		return call(RemoveMatFromCarryUnitResponseDTO::new, () -> mgr().removeMatFromCurrentMatCarryUnit(request));
	}

	public AssignFromDifferentCarryUnitResponseDTO assignFromDifferentMatCarryUnit(
			AssignFromDifferentCarryUnitRequestDTO request) {
		return call(AssignFromDifferentCarryUnitResponseDTO::new, () -> mgr().assignFromDifferentMatCarryUnit(request));
	}

	public AssignMatAndChangeUsageResponseDTO assignMatAndChangeUsage(AssignMatAndChangeUsageRequestDTO request) {
		return call(AssignMatAndChangeUsageResponseDTO::new, () -> mgr().assignMatAndChangeUsage(request));
	}

	public MergeMatCarryUnitResponseDTO mergeMatCarryUnit(MergeMatCarryUnitRequestDTO request) {
		return call(MergeMatCarryUnitResponseDTO::new, () -> mgr().mergeMatCarryUnit(request));
	}

	public MergeCheckScannedCodeResponseDTO mergeMatCarryUnitCheckScannedCode(MergeCheckScannedCodeRequestDTO request) {
		return call(MergeCheckScannedCodeResponseDTO::new, () -> mgr().mergeMatCarryUnitCheckScannedCode(request));
	}

	public CleanMatSortPositionsResponseDTO loadCleanMatSortPositions(PALBasicRequestDTO request) {
		return call(CleanMatSortPositionsResponseDTO::new, () -> mgr().loadCleanMatSortPositions(session()));
	}

	public PALBasicResponseDTO markAllReadyForShipment(PALBasicRequestDTO request) {
		return call(PALBasicResponseDTO::new, () -> mgr().markAllReadyForShipment(session()));
	}

	public PALBasicResponseDTO markReadyForShipment(MarkReadyForShipmentRequestDTO request) {
		return call(PALBasicResponseDTO::new, () -> mgr().markReadyForShipment(request));
	}

	public ScanPositionResponseDTO scanPositionOrCarryUnit(ScanPositionRequestDTO request) {
		return call(ScanPositionResponseDTO::new, () -> mgr().scanPositionOrCarryUnit(request, session()));
	}

	public ScanInfoResponseDTO linkMatCarryUnitAndPosition(LinkCarryUnitAndPositionRequestDTO request) {
		return call(ScanInfoResponseDTO::new, () -> mgr().linkMatCarryUnitAndPosition(request, session()));
	}

	private PalletManagementMgr mgr() throws ServerArchipelException {
		return utils.getProxy().getRemoteBridge().getPalletManagementMgr();
	}

	private ServerSession session() throws ServerArchipelException, WebServicesException {
		return SessionLogin.currentSession(utils.getProxy());
	}

	/** The call's answer with "OK", or a new response with the code of its exception. */
	private <R extends PALBasicResponseDTO> R call(Supplier<R> failed, Call<R> call) {
		R response;
		try {
			response = call.run();
			response.setErrorCode("OK");
		} catch (WebServicesException e) {
			response = failed.get();
			response.setErrorCode(e.getErrorCode());
		} catch (ServerArchipelException e) {
			response = failed.get();
			response.setErrorCode(e.getMessage());
		}
		return response;
	}
}
