/*
 * Turns exceptions that escape any controller into HTTP responses built by the injected Utils
 * bean, so that endpoints such as the bulk packing ones can let failures propagate. Validation
 * failures keep the response the exception itself describes. Server and routing failures get a
 * fixed status code plus the exception message.
 */
package obvatia.rest;

import obvatia.bl.session.AppServerStoppedException;
import obvatia.bl.webservices.rest.RestApiStatusCode;
import obvatia.exceptions.NoDatabaseConnectionException;
import obvatia.exceptions.RestValidationException;
import obvatia.exceptions.ServerArchipelException;
import obvatia.proxy.AppServerNotFoundException;
import obvatia.rest.util.Utils;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.context.request.WebRequest;
import org.springframework.web.servlet.NoHandlerFoundException;

@ControllerAdvice
public class GlobalControllerExceptionHandler {

	@Autowired
	private Utils utils;

	@ExceptionHandler(RestValidationException.class)
	protected ResponseEntity<?> handleConflict(RestValidationException ex, WebRequest request) {
		return utils.fromRestException(ex);
	}

	/**
	 * Each listed type, including a missing or stopped application server and a lost database
	 * connection, is answered as an internal server error that carries only the exception message.
	 */
	@ExceptionHandler({ ServerArchipelException.class, AppServerNotFoundException.class,
			AppServerStoppedException.class, NoDatabaseConnectionException.class })
	protected ResponseEntity<?> handleConflict(ServerArchipelException ex, WebRequest request) {
		return utils.fromRestResponse(RestApiStatusCode.INTERNAL_SERVER_ERROR, ex.getMessage());
	}

	/**
	 * Spring's DispatcherServlet raises this when no controller mapping matches the request path,
	 * and the path is answered with a not-implemented status.
	 */
	@ExceptionHandler(NoHandlerFoundException.class)
	protected ResponseEntity<?> handleConflict(NoHandlerFoundException ex, WebRequest request) {
		return utils.fromRestResponse(RestApiStatusCode.NOT_IMPLEMENTED, ex.getMessage());
	}

}
