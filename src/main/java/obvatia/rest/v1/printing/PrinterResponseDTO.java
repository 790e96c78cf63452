/*
 * JSON answer of the printing endpoint: an errorCode, the PDF's URL on success, and a detail
 * message on failure.
 */
package obvatia.rest.v1.printing;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class PrinterResponseDTO {

	public enum ErrorCode {
		OK, WONRNOTFOUND, INVALIDREQUEST, GENERICERROR
	}

	private ErrorCode errorCode;

	private String pdfUrl;

	private String detailMessage;

	/**
	 * For answers without a detail message, which stays null.
	 */
	public PrinterResponseDTO(ErrorCode errorCode, String pdfUrl) {
		this.errorCode = errorCode;
		this.pdfUrl = pdfUrl;
	}
}
