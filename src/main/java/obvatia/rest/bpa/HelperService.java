/*
 * Checks from the REST layer that the application server can be reached, and turns failures into
 * short error code strings for the app. searchAbsServer connects the BPAProxy singleton using the
 * name server host and port from ServletInitParams. testConnection runs that check and reports
 * "OK" or a code.
 */
package obvatia.rest.bpa;

import obvatia.exceptions.ChangePasswordException;
import obvatia.exceptions.InactiveSysUserException;
import obvatia.exceptions.InvalidSysUserException;
import obvatia.exceptions.InvalidWorkstationException;
import obvatia.exceptions.LicenseException;
import obvatia.exceptions.SysUserAlreadyLoggedInException;
import obvatia.exceptions.SysUserLockedOutException;
import obvatia.exceptions.WebServicesException;
import obvatia.proxy.AppServerNotFoundException;
import obvatia.proxy.BPAProxy;
import obvatia.proxy.IRemoteBridge;
import obvatia.rest.model.ServletInitParams;

import java.rmi.RemoteException;

public class HelperService {

	protected IRemoteBridge remoteBridgeAppServer;

	public String testConnection() {
		String msgError;

		// A successful connection yields "OK"; a WebServicesException yields the code it carries,
		// "1000" or "999" from searchAbsServer.
		try {
			searchAbsServer();
			msgError = "OK";
		} catch (WebServicesException webServEx) {
			msgError = webServEx.getErrorCode();
		} catch (Exception e) {
			msgError = parseException(e);
		}

		return msgError;
	}

	public void searchAbsServer() throws WebServicesException {

		try {
			ServletInitParams servletInitParams = ServletInitParams.getInstance();
			BPAProxy proxy = BPAProxy.getInstance();
			proxy.connectToAppServer(servletInitParams.getNsServer(), servletInitParams.getNsPort());

		} catch (AppServerNotFoundException e) {
			throw new WebServicesException("1000", e);
		} catch (Exception ex) {
			throw new WebServicesException("999", ex);
		}
	}

	/**
	 * Checked in order and the first match wins, so a subclass must be tested before its parent
	 * type. Example: a RemoteException gives "ERR_LOGIN_007", and an unlisted type gives "-999".
	 */
	protected static String parseException(Exception ex) {

		String errorCode = "-999";

		if (ex instanceof InvalidWorkstationException) {
			errorCode = "1001";
		} else if (ex instanceof InactiveSysUserException) {
			errorCode = "1003";
		} else if (ex instanceof InvalidSysUserException) {
			errorCode = "ERR_LOGIN_003";
		} else if (ex instanceof SysUserAlreadyLoggedInException) {
			errorCode = "ERR_LOGIN_004";
		} else if (ex instanceof SysUserLockedOutException) {
			errorCode = "ERR_LOGIN_005";
		} else if (ex instanceof ChangePasswordException) {
			errorCode = "ERR_LOGIN_006";
		} else if (ex instanceof RemoteException) {
			errorCode = "ERR_LOGIN_007";
		} else if (ex instanceof LicenseException) {
			errorCode = "ERR_LICENSE_001";
		}
		return errorCode;
	}

}
