package obvatia.rest.tla;

import obvatia.exceptions.ChangePasswordException;
import obvatia.exceptions.InactiveSysUserException;
import obvatia.exceptions.InvalidSysUserException;
import obvatia.exceptions.InvalidWorkstationException;
import obvatia.exceptions.LicenseException;
import obvatia.exceptions.SysUserAlreadyLoggedInException;
import obvatia.exceptions.SysUserLockedOutException;
import obvatia.exceptions.WebServicesException;
import obvatia.proxy.AppServerNotFoundException;
import obvatia.proxy.IRemoteBridge;
import obvatia.proxy.TLAProxy;
import obvatia.rest.model.ServletInitParams;

import java.rmi.RemoteException;

public class HelperService {

	/**
	 * Remote Bridge Application Server
	 */
	protected IRemoteBridge remoteBridgeAppServer;

	/**
	 * Allows tests if server is up or down
	 * 
	 * @return error code
	 */
	public String testConnection() {
		// Every exception from searchAbsServer arrives wrapped as WebServicesException, so its
		// code ("1000" or "999") is what callers normally get back.
		try {
			// ABS application server
			searchAbsServer();
			return "OK";
		} catch (WebServicesException webServEx) {
			return webServEx.getErrorCode();
		} catch (Exception e) {
			return parseException(e);
		}
	}

	/**
	 * Using the name server address and port from the servlet init params, try to connect to ABSSolute Application Server
	 * throws WebServicesException if application server not found.
	 */
	public void searchAbsServer() throws WebServicesException {
		try {

			ServletInitParams servletInitParams = ServletInitParams.getInstance();

			// ABS application server
			TLAProxy.getInstance().connectToAppServer(servletInitParams.getNsServer(),
					servletInitParams.getNsPort());
		} catch (AppServerNotFoundException e) {
			throw new WebServicesException("1000", e);

		} catch (Exception ex) {
			throw new WebServicesException("999", ex);
		}
	}

	/**
	 * Parse exception to error code
	 * 
	 * @return error code
	 */
	protected static String parseException(Exception ex) {
		// Returned for null and for any exception type not listed below.
		String errorCode = "-999";

		// Branches are tested in order and the first match wins, so an exception matching several
		// listed types gets the code of the earliest one.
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
