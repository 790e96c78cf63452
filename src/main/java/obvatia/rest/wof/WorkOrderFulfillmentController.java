/*
 * Serves the work order fulfillment web app through JSON POST endpoints under /wof. Each endpoint
 * hands its request DTO to the work-order fulfillment manager from the proxy. A failure becomes an
 * error code on the returned DTO rather than an HTTP error status. The injected request and
 * response are Spring proxies bound to the current call, and they let login reissue the session
 * cookie over HTTPS. The same proxies let logout, and failures in login or saveConfiguration,
 * invalidate the HTTP session.
 */
package obvatia.rest.wof;

import obvatia.bl.webservices.wof.WOFErrorCodes;
import obvatia.dto.wof.request.IssueGarmentRequestDTO;
import obvatia.dto.wof.request.ProcessRequestDTO;
import obvatia.dto.wof.request.SecondaryIdCodeRequestDTO;
import obvatia.dto.wof.request.WOFBasicRequestDTO;
import obvatia.dto.wof.request.WOFConfigurationRequestDTO;
import obvatia.dto.wof.request.WOFLoginRequestDTO;
import obvatia.dto.wof.request.WorkOrderRequestDTO;
import obvatia.dto.wof.response.GenerateDeliveryNoteResponseDTO;
import obvatia.dto.wof.response.ProcessResponseDTO;
import obvatia.dto.wof.response.UniqueItemIssueResponseDTO;
import obvatia.dto.wof.response.WOFBasicResponseDTO;
import obvatia.dto.wof.response.WOFConfigurationResponseDTO;
import obvatia.dto.wof.response.WOFLoginResponseDTO;
import obvatia.dto.wof.response.WOFLogoutResponseDTO;
import obvatia.dto.wof.response.WorkOrderResponseDTO;
import obvatia.exceptions.ServerArchipelException;
import obvatia.rest.util.Utils;
import obvatia.util.ExceptionHandler;

import io.swagger.annotations.Api;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseCookie;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(tags = "Work Order Fulfillment web app")
@RequestMapping("/wof")
public class WorkOrderFulfillmentController {

	@Autowired
	private Utils utils;
	
	@Autowired
	private HttpServletResponse httpResponse;
	
	@Autowired
	private HttpServletRequest httpRequest;

	@PostMapping(path = "/scanWorkOrder", produces = MediaType.APPLICATION_JSON_VALUE)
	public WorkOrderResponseDTO scanWorkOrder(@RequestBody WorkOrderRequestDTO workOrderRequestDTO){
		// The DTO is built before the call so that a failure still returns an object that carries
		// the error code. A normal return from the manager replaces it entirely.
		WorkOrderResponseDTO response = new WorkOrderResponseDTO();
		try {
			response = utils.getProxy().getWorkOrderFulfillmentMgr().scanWorkOrder(workOrderRequestDTO);
		} catch (ServerArchipelException e) {
			// Only ServerArchipelException is caught here, so a runtime exception from the manager
			// is not turned into an error code.
			response.setErrorCode(WOFErrorCodes.CODE_ERROR_ISSUE.getErrorCode());
		}
		return response;
	}
	

    @PostMapping(path = "/login", produces = MediaType.APPLICATION_JSON_VALUE)
    public WOFLoginResponseDTO login(@RequestBody WOFLoginRequestDTO requestLogin) {
        // Login catches every Exception, including one thrown while writing the cookie. In that
        // case the manager's DTO is kept and only its error code is overwritten.
        WOFLoginResponseDTO response = new WOFLoginResponseDTO();
        try {
            response = utils.getProxy().getWorkOrderFulfillmentMgr().login(requestLogin);
            // Over HTTPS, the session cookie is written again with SameSite=None; Secure so the browser
            // sends it on cross-site calls. Browsers accept SameSite=None only together with Secure.
            if (httpRequest.isSecure()) {
                // addHeader keeps the cookies set before; this one replaces the browser's session cookie.
                httpResponse.addHeader("Set-Cookie", ResponseCookie.from("JSESSIONID", httpRequest.getSession().getId())
                        .path("/").secure(true).httpOnly(true).sameSite("None").build().toString());
                // The secured flag is set only on HTTPS requests and keeps the DTO's default value
                // over plain HTTP.
                response.setSecured(true);
            }
        } catch (Exception e) {
            // A failed login invalidates the session, so no session state is left from the
            // attempt.
            httpRequest.getSession().invalidate();
            response.setErrorCode(WOFErrorCodes.CODE_GENERIC_ERROR.getErrorCode());
        }
        return response;
    }
	
	@PostMapping(path = "/saveConfig", produces = MediaType.APPLICATION_JSON_VALUE)
	public WOFConfigurationResponseDTO saveConfiguration(@RequestBody WOFConfigurationRequestDTO configurationRequestDTO){
	    WOFConfigurationResponseDTO response = new WOFConfigurationResponseDTO();
	    try {
            // A failure while saving the configuration also ends the session. No other operation
            // endpoint in this class does that.
            response = utils.getProxy().getWorkOrderFulfillmentMgr().saveConfiguration(configurationRequestDTO);
        } catch (ServerArchipelException e) {
            httpRequest.getSession().invalidate();
            response.setErrorCode(WOFErrorCodes.CODE_GENERIC_ERROR.getErrorCode());
        }
	    return response;
	}

    @PostMapping(path = "/logout", produces = MediaType.APPLICATION_JSON_VALUE)
    public WOFLogoutResponseDTO logout(@RequestBody WOFBasicRequestDTO basicRequestDTO) {
        WOFLogoutResponseDTO response = new WOFLogoutResponseDTO();
        try {
        	// The work order is released before the session is invalidated. If the release throws,
        	// the session stays valid, the error is only logged, and no error code is set on the
        	// response.
        	utils.getProxy().getWorkOrderFulfillmentMgr().doReleaseWorkOrderFromWorkstation(basicRequestDTO);
            httpRequest.getSession().invalidate();
            // Logout is the only endpoint here that sets CODE_OK itself. The others return the
            // manager's DTO or an empty one.
            response.setErrorCode(WOFErrorCodes.CODE_OK.getErrorCode());
        } catch (Exception e) {
            ExceptionHandler.handleWithLogOnly(e, "Couldn't log out WOF user!");
        }
        return response;
    }
	
	@PostMapping(path = "/issueGarment", produces = MediaType.APPLICATION_JSON_VALUE)
	public UniqueItemIssueResponseDTO doIssueGarment(@RequestBody IssueGarmentRequestDTO issueGarmentRequestDTO){
		UniqueItemIssueResponseDTO response = new UniqueItemIssueResponseDTO();
		try {
			// Issuing a garment, generating a garment and processing a scanned item all map
			// ServerArchipelException to the same CODE_ERROR_ISSUE.
			response = utils.getProxy().getWorkOrderFulfillmentMgr().doIssueGarment(issueGarmentRequestDTO);
		} catch (ServerArchipelException e) {
			response.setErrorCode(WOFErrorCodes.CODE_ERROR_ISSUE.getErrorCode());
		}
		return response;
	}
	
	@PostMapping(path = "/generateGarment", produces = MediaType.APPLICATION_JSON_VALUE)
	public ProcessResponseDTO doGenerateGarment(@RequestBody ProcessRequestDTO processRequestDTO){
		ProcessResponseDTO response = new ProcessResponseDTO();
		try {
			response = utils.getProxy().getWorkOrderFulfillmentMgr().doGenerateGarment(processRequestDTO);
		} catch (ServerArchipelException e) {
			response.setErrorCode(WOFErrorCodes.CODE_ERROR_ISSUE.getErrorCode());
		}
		return response;
	}
	
	@PostMapping(path = "/processScannedItem", produces = MediaType.APPLICATION_JSON_VALUE)
	public ProcessResponseDTO doProcessScannedItem(@RequestBody ProcessRequestDTO processRequestDTO){
		ProcessResponseDTO response = new ProcessResponseDTO();
		try {
			response = utils.getProxy().getWorkOrderFulfillmentMgr().doProcessScannedItem(processRequestDTO);
		} catch (ServerArchipelException e) {
			response.setErrorCode(WOFErrorCodes.CODE_ERROR_ISSUE.getErrorCode());
		}
		return response;
	}
	
	@PostMapping(path = "/releaseWorkOrder", produces = MediaType.APPLICATION_JSON_VALUE)
	public WOFBasicResponseDTO doReleaseWorkOrderFromWorkstation(@RequestBody WOFBasicRequestDTO basicRequestDTO){
		WOFBasicResponseDTO response = new WOFBasicResponseDTO();
		try {
			// The release call returns nothing, so on success the response keeps the error code it
			// was built with.
			utils.getProxy().getWorkOrderFulfillmentMgr().doReleaseWorkOrderFromWorkstation(basicRequestDTO);
		} catch (ServerArchipelException e) {
			response.setErrorCode(WOFErrorCodes.CODE_ERROR_ISSUE.getErrorCode());
		}
		return response;
	}
	
	@PostMapping(path = "/generateDeliveryNote", produces = MediaType.APPLICATION_JSON_VALUE)
	public GenerateDeliveryNoteResponseDTO doGenerateDeliveryNote(@RequestBody WOFBasicRequestDTO basicRequestDTO){
		GenerateDeliveryNoteResponseDTO response = new GenerateDeliveryNoteResponseDTO();
		try {
			// The manager returns only the note number, which is stored on a DTO built here. Any
			// Exception becomes a code specific to delivery notes.
			response.setNoteNumber(utils.getProxy().getWorkOrderFulfillmentMgr().doGenerateDeliveryNote(basicRequestDTO));
		} catch (Exception e) {
			response.setErrorCode(WOFErrorCodes.CODE_ERROR_GENERATE_DELIVERYNOTE.getErrorCode());
		}
		return response;
	}
	
	@PostMapping(path = "/doValidateSecondaryIdCode", produces = MediaType.APPLICATION_JSON_VALUE)
	public UniqueItemIssueResponseDTO doValidateSecondaryIdCode(@RequestBody SecondaryIdCodeRequestDTO secondaryIdCodeRequestDTO){
		UniqueItemIssueResponseDTO response = new UniqueItemIssueResponseDTO();
		try {
			response = utils.getProxy().getWorkOrderFulfillmentMgr().doValidateSecondaryIdCode(secondaryIdCodeRequestDTO);
		} catch (ServerArchipelException e) {
			// Secondary ID validation failures get their own error code, so the client can tell
			// them apart from issue errors.
			response.setErrorCode(WOFErrorCodes.CODE_ERROR_VALIDATE_SECONDARY_ID_CODE.getErrorCode());
		}
		return response;
	}
}
