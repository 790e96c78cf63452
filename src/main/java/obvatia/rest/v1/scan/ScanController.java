/*
 * Serves GET /v1/scan/LostAndFoundInfo, which lists lost-and-found items since a date the client
 * supplies. The handler builds today's midnight and rejects any date at or after it with
 * BAD_REQUEST and a localized message. It converts an accepted date to the long form the scan API
 * manager takes. The reply is NO_CONTENT when the result is empty and OK otherwise. Messages come
 * from the "ScanApi_Res" bundle in the customer locale the proxy supplies.
 */
package obvatia.rest.v1.scan;

import obvatia.bl.webservices.rest.IScanApiMgr;
import obvatia.bl.webservices.rest.RestApiStatusCode;
import obvatia.dto.rest.LostAndFoundDTO;
import obvatia.rest.model.AbsResponseEntity;
import obvatia.rest.util.Utils;
import obvatia.util.ABSCollectionsUtils;
import obvatia.util.ABSDateUtils;
import obvatia.util.ABSResourceBundle;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/v1/scan")  
@Api(tags="Scan"	)
public class ScanController{
	
	@Autowired
 	private Utils utils;

	/**
	 * The "Date" parameter is required and is parsed with the ddMMyyyy pattern, so it carries no
	 * time of day and binds to the start of that day.
	 */
	@ApiOperation("Get information about items lost and found since a given date")  	
	@RequestMapping(path="/LostAndFoundInfo", method=RequestMethod.GET)  
	public AbsResponseEntity<?> getLostAndFoundInfo(
			@ApiParam(value="Date (ddMMyyyy)") @RequestParam(value = "Date",required = true) @DateTimeFormat(pattern="ddMMyyyy") Date utilDate)
            throws Exception{	
		Calendar currentDate = Calendar.getInstance(); //Get the current date
	 
		//Reset time fields to zero
		currentDate.setTimeInMillis(System.currentTimeMillis());
		// Clearing the time fields makes the check work by whole days. A request for today equals
		// this midnight and is rejected, and only earlier days get through.
		currentDate.set(Calendar.HOUR_OF_DAY, 0);
		currentDate.set(Calendar.MINUTE, 0);
		currentDate.set(Calendar.SECOND, 0);
		currentDate.set(Calendar.MILLISECOND, 0);
		
		//Check if the entered date is in the future or is today's date.
		if (currentDate.getTime().compareTo(utilDate) <= 0) {
			// The rejection message is read from the bundle before any call to the scan manager.
			return utils.fromRestResponse(RestApiStatusCode.BAD_REQUEST, getMessageFromResourceBundle("msgDateInTheFutureORToday"));
		}
		// The date goes through java.sql.Date so ABSDateUtils can turn it into the long value the
		// scan manager expects.
		long date = ABSDateUtils.fromDateToLong(new java.sql.Date(utilDate.getTime()));
		
		List<LostAndFoundDTO> response = utils.getProxy().getRestApiMgr(IScanApiMgr.class).
				getLostAndFoundInfo(date);
		
		// The list is passed as the body in both cases, and only the status code changes with
		// whether the list is empty.
		return utils.fromRestResponse(ABSCollectionsUtils.isEmpty(response) ? RestApiStatusCode.NO_CONTENT 
				: RestApiStatusCode.OK, response);
	}

	/**
	 * Exceptions from the proxy lookup or the bundle read are passed to the caller rather than
	 * handled here.
	 */
	public String getMessageFromResourceBundle(String key) throws Exception{
    	return ABSResourceBundle.getBundle("ScanApi_Res", utils.getProxy().getCustomerLocale()).getString(key);
    }

	
}
