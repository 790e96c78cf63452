package obvatia.rest.security;

import obvatia.bl.session.ServerSession;
import obvatia.dto.rest.RestBasicResponseDTO;
import obvatia.exceptions.ServerArchipelException;
import obvatia.exceptions.WebServicesException;
import obvatia.proxy.AppServerProxy;
import obvatia.rest.security.auth.IAuthenticationFacade;
import obvatia.rest.util.Utils;

import javax.servlet.http.HttpServletRequest;

/**
 * The server session of the session apps (/pal, /rere): the login keeps the token in the HTTP
 * session, the logout ends both; their calls answer errors in the response's errorCode.
 */
public final class SessionLogin {

	/** A session app's call, run on its response. */
	public interface Call<R> {

		void run(R response) throws ServerArchipelException, WebServicesException;
	}

	private SessionLogin() {
	}

	/**
	 * Runs the call on the response, then sets its errorCode: "OK", the WebServicesException's code or
	 * the ServerArchipelException's message (a code).
	 */
	public static <R extends RestBasicResponseDTO> R call(R response, Call<R> call) {
		try {
			call.run(response);
			response.setErrorCode("OK");
		} catch (WebServicesException e) {
			response.setErrorCode(e.getErrorCode());
		} catch (ServerArchipelException e) {
			response.setErrorCode(e.getMessage());
		}
		return response;
	}

	/**
	 * Logs the system user in, keeps the token in the HTTP session and returns the server session.
	 */
	public static ServerSession login(IAuthenticationFacade authenticationFacade, HttpServletRequest httpRequest,
			String systemUser, String password) throws ServerArchipelException, WebServicesException {
		UserPasswordAuthenticationToken token = AppServerAuthenticationProvider.logIn(systemUser, password);
		authenticationFacade.setAuthentication(token);
		httpRequest.getSession(true);
		return currentSession(token.getProxy());
	}

	public static ServerSession currentSession(AppServerProxy proxy) throws ServerArchipelException,
			WebServicesException {
		return proxy.getRemoteBridge().getSession(proxy.getSessionId());
	}

	public static void saveConfiguration(Utils utils, String workstationCode, String businessUnitCode)
			throws ServerArchipelException, WebServicesException {
		AppServerProxy proxy = utils.getProxy();
		proxy.getRemoteBridge().saveConfiguration(proxy.getSessionId(), workstationCode, businessUnitCode);
	}

	/**
	 * Logs out of the server and ends the HTTP session; the cleared authentication is not saved again.
	 */
	public static void logout(Utils utils, IAuthenticationFacade authenticationFacade, HttpServletRequest httpRequest)
			throws ServerArchipelException {
		utils.getProxy().logout();
		authenticationFacade.setAuthentication(null);
		httpRequest.getSession().invalidate();
	}
}
