/*
 * Exposes POST /v1/printing/workOrder, which binds the JSON body to an LPSBasicDTO and returns
 * whatever WorkOrderPrinting.getPDF answers. The path is not in SecurityConfiguration's permitAll
 * list, so callers need HTTP Basic credentials or an authenticated session.
 */
package obvatia.rest.v1.printing;

import obvatia.rest.printing.dtos.LPSBasicDTO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/v1/printing")
@Api(tags = "Printing")
public class PrintingController {

	@Autowired
	private WorkOrderPrinting workOrderPrinting;

	@ApiOperation("Gets the URL of a work order's PDF")
	@PostMapping(path = "/workOrder", produces = MediaType.APPLICATION_JSON_VALUE)
	public PrinterResponseDTO getWorkOrderPDF(@RequestBody LPSBasicDTO workOrder) {
		return workOrderPrinting.getPDF(workOrder);
	}
}
