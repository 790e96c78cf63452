/*
 * Approves a price record through the billing manager, reached via the injected Utils proxy, and
 * turns the returned PriceApprovalDTO flags into HTTP errors. The single POST /unf/approvePrice
 * takes the table name, record ID and the caller's last-seen timestamp as request parameters, and
 * returns no body on success.
 */
package obvatia.rest.unf;

import obvatia.bl.webservices.rest.RestApiStatusCode;
import obvatia.dto.unf.PriceApprovalDTO;
import obvatia.exceptions.RestValidationException;
import obvatia.exceptions.ServerArchipelException;
import obvatia.rest.util.Utils;
import obvatia.util.ABSDateUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.sql.Timestamp;
import java.time.LocalDateTime;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Utils is injected by Spring, so the proxy is only reachable when this controller is a
 * Spring-managed bean; an instance created with new would have a null utils.
 */
@RestController
@RequestMapping("/unf")
@Api(tags = { "Price Approval" })
public class PriceApprovalController {

    // == Utils =========================================================================================================

    @Autowired
    private Utils utils;

    // == Methods =======================================================================================================

    @ApiOperation("Approve price in ABSSolute")
    @PostMapping(path = { "/approvePrice" })
    public void approvePrice(@RequestParam(value = "tableName", required = true) String tableName,
                             @RequestParam(value = "recordID", required = true) long recordId,
                             @RequestParam(value = "timestamp", required = true)
                             @ApiParam(value = "Timestamp (MMddyyyy HH:mm:ss)")
                             @DateTimeFormat(pattern = "MMddyyyy HH:mm:ss")
                                     LocalDateTime timestamp) throws ServerArchipelException {
        // The table name is trimmed first. The timestamp, parsed as MMddyyyy HH:mm:ss, becomes a
        // java.sql.Timestamp in the JVM default time zone and then the long form from
        // ABSDateUtils.
        PriceApprovalDTO result = utils.getProxy().getBillingMgr().approvePrice(tableName.trim(), recordId,
                ABSDateUtils.fromTimestampToLong(Timestamp.valueOf(timestamp)));
        if (!result.isAllOk()) {
            // Checked in order: a missing record gives BAD_REQUEST, a timestamp mismatch gives
            // CONFLICT, and any other failure is reported as a date conflict.
            if (!result.isRecordFound())
                throw new RestValidationException(RestApiStatusCode.BAD_REQUEST, "Record was deleted since approval");
            else if (!result.isTimestampMatch())
                throw new RestValidationException(RestApiStatusCode.CONFLICT, "Record changed since approval");
            else
                throw new RestValidationException(RestApiStatusCode.CONFLICT,
                        "Could not set price start date due to conflicting dates");
        }
    }

}
