/*
 * Gets the PDF URL for a work order from the printing API manager and wraps the result in a
 * PrinterResponseDTO. getPDF first runs the interface's validateDTO and returns that response when
 * it is non-null. Otherwise it calls the remote manager and sends any exception to
 * calculateResponse, which turns one server message into WONRNOTFOUND and leaves every other
 * failure to the interface's default mapping.
 */
package obvatia.rest.v1.printing;

import obvatia.bl.webservices.rest.IPrintingApiMgr;
import obvatia.exceptions.ServerArchipelException;
import obvatia.rest.printing.dtos.LPSBasicDTO;
import obvatia.rest.util.Utils;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WorkOrderPrinting implements IPrintingBasics<LPSBasicDTO> {

    @Autowired
    private Utils utils;

    @Override
    public PrinterResponseDTO getPDF(LPSBasicDTO woDTO) {
        PrinterResponseDTO response = validateDTO(woDTO);
        // A non-null validation result is returned as it is, so the remote call runs only for DTOs
        // that pass validation.
        if (response != null) {
            return response;
        }

        String pdfURL = null;

        try {
            pdfURL = utils.getProxy().getRestApiMgr(IPrintingApiMgr.class).getPdfUrlForWorkOrderNr(woDTO.getNr(), woDTO.getBuCode(), woDTO.getWsCode());
        }
        catch (Exception ex) {
            return calculateResponse(ex);
        }

        // Success returns OK with the URL exactly as the manager gave it, with no check for null
        // here.
        return new PrinterResponseDTO(PrinterResponseDTO.ErrorCode.OK, pdfURL);
    }

    @Override
    public PrinterResponseDTO calculateResponse(Exception ex) {

        if (ex instanceof ServerArchipelException) {
            PrinterResponseDTO response = new PrinterResponseDTO();
            response.setDetailMessage(((ServerArchipelException) ex).getOriginalMessage());

            // Only the message "INVALIWONR" gives WONRNOTFOUND. Any other ServerArchipelException
            // falls through to the default mapping, and this response object with its detail
            // message is then dropped.
            if ("INVALIWONR".equals(ex.getMessage())) {
                response.setErrorCode(PrinterResponseDTO.ErrorCode.WONRNOTFOUND);
                return response;
            }
        }

        return IPrintingBasics.super.calculateResponse(ex);
    }
}
