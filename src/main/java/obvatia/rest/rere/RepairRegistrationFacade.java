/*
 * Maps each repair registration request onto a RepairRegistrationMgr call. Login, configuration
 * and logout go through SessionLogin, the same way as in the pallet facade. Each method runs
 * inside SessionLogin.call, so a WebServicesException or ServerArchipelException becomes the
 * response's errorCode, and success gives "OK". The manager is looked up through the current
 * authentication's proxy on every call. Every method except login therefore needs an authenticated
 * request, such as one following a successful login.
 */
package obvatia.rest.rere;

import static obvatia.rest.security.SessionLogin.call;

import obvatia.bl.webservices.rere.RepairRegistrationMgr;
import obvatia.dto.rere.reponse.*;
import obvatia.dto.rere.request.*;
import obvatia.exceptions.ServerArchipelException;
import obvatia.rest.security.SessionLogin;
import obvatia.rest.security.auth.IAuthenticationFacade;
import obvatia.rest.util.Utils;

import javax.servlet.http.HttpServletRequest;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public class RepairRegistrationFacade {

	private final Utils utils;

	private final IAuthenticationFacade authenticationFacade;

	private final HttpServletRequest httpRequest;

	/**
	 * requestedConfig is true when the new server session has no workstation code, so the client
	 * must then save one with saveConfiguration.
	 */
	public RERELoginResponseDTO login(RERELoginRequestDTO request) {
		return call(new RERELoginResponseDTO(), r -> r.setRequestedConfig(SessionLogin.login(authenticationFacade,
				httpRequest, request.getSystemUser(), request.getPassword()).getWorkstationCode() == null));
	}

	public REREConfigurationResponseDTO saveConfiguration(REREConfigurationRequestDTO request) {
		return call(new REREConfigurationResponseDTO(), r -> SessionLogin.saveConfiguration(utils,
				request.getWorkstationCode(), request.getBusinessUnitCode()));
	}

	public RERELogoutResponseDTO logout(RERELogoutRequestDTO request) {
		return call(new RERELogoutResponseDTO(), r -> SessionLogin.logout(utils, authenticationFacade, httpRequest));
	}

	public REREGetAllRepairTypesResponseDTO getAllRepairTypes(REREGetAllRepairTypesRequestDTO request) {
		return call(new REREGetAllRepairTypesResponseDTO(),
				r -> r.setRepairTypes(mgr().getAllRepairTypes(request.getUsageCode())));
	}

	public REREGetAllFlagsResponseDTO getAllFlags(REREGetAllFlagsRequestDTO request) {
		// Here the manager fills the response itself, unlike getAllRepairTypes, which sets the
		// list from a return value.
		return call(new REREGetAllFlagsResponseDTO(), r -> mgr().getAllFlags(request.getIdCode(), r));
	}

	public REREScanIDResponseDTO scanResidentialID(REREScanIDRequestDTO request) {
		// Nothing from the manager is copied into the response; only the errorCode tells the
		// client whether the scan was accepted.
		return call(new REREScanIDResponseDTO(), r -> mgr().scanResidentialID(request.getIdCode()));
	}

	public REREProcessResidentialScanResponseDTO processResidentialScan(REREProcessResidentialScanRequestDTO request) {
		return call(new REREProcessResidentialScanResponseDTO(),
				r -> mgr().processResidentialScan(request.getIdCode(), request.getFlagCodes(), r));
	}

	public REREBasicResponseDTO createResidentialRepairs(RERECreateResidentialRepairsRequestDTO request) {
		return call(new REREBasicResponseDTO(),
				r -> mgr().createResidentialRepairs(request.getIdCode(), request.getRepairs()));
	}

	public REREBasicResponseDTO printResidentialItemLabel(REREPrintResidentialItemLabelRequestDTO request) {
		// The label's workstation is read from the current server session at call time, not from
		// the request.
		return call(new REREBasicResponseDTO(), r -> mgr().printResidentialItemLabel(request.getIdCode(),
				SessionLogin.currentSession(utils.getProxy()).getWorkstationCode()));
	}

	public REREBasicResponseDTO updateResidentialItemFlags(REREUpdateFlagsRequestDTO request) {
		return call(new REREBasicResponseDTO(),
				r -> mgr().updateResidentialItemFlags(request.getIdCode(), request.getFlagCodes()));
	}

	/**
	 * The request is not read; the customer list depends only on the server.
	 */
	public REREGetCustomersForRCMResponseDTO getResidentialChargesMonitorCustomers(REREBasicRequestDTO request) {
		return call(new REREGetCustomersForRCMResponseDTO(),
				r -> r.setCustomers(mgr().getResidentialChargesMonitorCustomers()));
	}

	public REREGetResidentialChargesMonitorRepairsResponseDTO getResidentialChargesMonitorRepairs(
			REREGetResidentialChargesMonitorRepairsRequestDTO request) {
		return call(new REREGetResidentialChargesMonitorRepairsResponseDTO(),
				r -> r.setRepairs(mgr().getResidentialChargesMonitorRepairs(request.getCustomerCode())));
	}

	public REREBasicResponseDTO updateRepairForRCM(REREUpdateRepairForRCMRequestDTO request) {
		return call(new REREBasicResponseDTO(),
				r -> mgr().updateRepairForRCM(request.getRepairId(), request.getCharge()));
	}

	private RepairRegistrationMgr mgr() throws ServerArchipelException {
		return utils.getProxy().getRemoteBridge().getRepairRegistrationMgr();
	}
}
