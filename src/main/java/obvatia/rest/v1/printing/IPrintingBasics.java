/*
 * Contract for a PDF printing service over an LPSBasicDTO subtype. getPDF does the work, while the
 * two defaults build error responses: one for an incomplete request and one for a thrown
 * exception.
 */
package obvatia.rest.v1.printing;

import obvatia.rest.printing.dtos.LPSBasicDTO;

import org.springframework.util.StringUtils;

public interface IPrintingBasics<T extends LPSBasicDTO> {

	PrinterResponseDTO getPDF(T dto);

	/**
	 * Null when number, business unit and workstation are filled, else a response with an error code.
	 */
	default PrinterResponseDTO validateDTO(T dto) {
		// hasText rejects null, the empty string and whitespace only, so a number of "  " fails as
		// well.
		if (dto != null && StringUtils.hasText(dto.getNr()) && StringUtils.hasText(dto.getBuCode())
				&& StringUtils.hasText(dto.getWsCode())) {
			return null;
		}
		PrinterResponseDTO response = new PrinterResponseDTO();
		response.setErrorCode(PrinterResponseDTO.ErrorCode.INVALIDREQUEST);
		response.setDetailMessage("Number, business unit and workstation are required");
		return response;
	}

	/**
	 * Maps any exception to GENERICERROR and keeps its message as detail, which may be null.
	 */
	default PrinterResponseDTO calculateResponse(Exception ex) {
		PrinterResponseDTO response = new PrinterResponseDTO();
		response.setErrorCode(PrinterResponseDTO.ErrorCode.GENERICERROR);
		response.setDetailMessage(ex.getMessage());
		return response;
	}
}
