// Part of the stand-in for the application server's client library (see README).
package obvatia.dto.rest;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class RestBasicResponseDTO {

	private String errorCode;
}
