/*
 * Gives controllers and facades the application server proxy of the current authentication. It
 * also turns REST status codes or validation exceptions into AbsResponseEntity responses.
 */
package obvatia.rest.util;

import obvatia.bl.webservices.rest.RestApiStatusCode;
import obvatia.exceptions.RestValidationException;
import obvatia.proxy.AppServerProxy;
import obvatia.rest.model.AbsResponseEntity;
import obvatia.rest.security.UserPasswordAuthenticationToken;
import obvatia.rest.security.auth.IAuthenticationFacade;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class Utils {

	@Autowired
	private IAuthenticationFacade authenticationFacade;

	/**
	 * The application server proxy of the current user's authentication.
	 */
	public AppServerProxy getProxy() {
		// Throws ClassCastException if the current authentication is of another type, and
		// NullPointerException if there is none.
		return ((UserPasswordAuthenticationToken) authenticationFacade.getAuthentication()).getProxy();
	}

	public AbsResponseEntity<Object> fromRestResponse(RestApiStatusCode statusCode, Object body) {
		return new AbsResponseEntity<>(body, statusCode.getHttpStatus());
	}

	/**
	 * The exception's message becomes the body, and its status code picks the HTTP status.
	 */
	public AbsResponseEntity<Object> fromRestException(RestValidationException ex) {
		return fromRestResponse(ex.getStatusCode(), ex.getMessage());
	}
}
