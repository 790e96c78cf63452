/*
 * Records start-of-day data for a route. POST /unf/startMyDayInfo looks up a route control by
 * plant code, route number and driving date through the delivery manager and rejects it when it is
 * missing, settled or reviewed. Otherwise it writes the user name and timestamp against that route
 * control. The write call needs the route control ID from the lookup's StartMyDayDTO, so the
 * lookup must come first.
 */
package obvatia.rest.unf;

import obvatia.bl.webservices.rest.RestApiStatusCode;
import obvatia.dto.unf.StartMyDayDTO;
import obvatia.exceptions.RestValidationException;
import obvatia.exceptions.ServerArchipelException;
import obvatia.rest.util.Utils;
import obvatia.util.ABSDateUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/unf")
@Api(tags = { "Start My Day" })
public class StartMyDayController {

    // == Utils =========================================================================================================

    @Autowired
    private Utils utils;

    // == Methods =======================================================================================================

    @ApiOperation("Send route data to ABSSolute")
    @PostMapping(path = { "/startMyDayInfo" })
    public void writeData(@RequestParam(value = "PlantCode", required = true) String plantCode,
                          @RequestParam(value = "RouteNumber", required = true) int routeNumber,
                          @RequestParam(value = "DrivingDate", required = true)
                          @ApiParam(value="Date (MMddyyyy)")
                          @DateTimeFormat(pattern = "MMddyyyy")
                                      LocalDate drivingDate,
                          @RequestParam(value = "Username", required = true) String username,
                          @RequestParam(value = "Timestamp", required = true)
                          @ApiParam(value="Timestamp (MMddyyyy HH:mm:ss)")
                          @DateTimeFormat(pattern = "MMddyyyy HH:mm:ss")
                                      LocalDateTime timestamp) throws ServerArchipelException {
        // drivingDate is parsed from MMddyyyy with no time part and converted by
        // fromLocalDateToLong; plantCode and routeNumber are passed on as received.
        StartMyDayDTO dto = utils.getProxy().getDeliveryMgr().getRouteControlForStartMyDay(plantCode, routeNumber,
                ABSDateUtils.fromLocalDateToLong(drivingDate));
        // A null DTO means no route control matched and gives BAD_REQUEST. A settlement status of
        // 0 or 1 passes, while 2 or higher gives CONFLICT. The review flag is checked only after
        // that, so a route that is both settled and reviewed reports settlement. Before the write,
        // the username is upper-cased and then trimmed, so ' driver1 ' becomes 'DRIVER1'.
        if (dto == null)
            throw new RestValidationException(RestApiStatusCode.BAD_REQUEST,
                    "Route Control does not exist");
        else if (dto.getSettlementStatus() > 1)
            throw new RestValidationException(RestApiStatusCode.CONFLICT,
                    "Route is already settled");
        else if (dto.isReview())
            throw new RestValidationException(RestApiStatusCode.CONFLICT,
                    "Route is already reviewed");
        else // write
            utils.getProxy().getDeliveryMgr().writeStartMyDayData(dto.getRouteControlId(),
                    username.toUpperCase().trim(),
                    ABSDateUtils.fromTimestampToLong(Timestamp.valueOf(timestamp)));
    }

}
