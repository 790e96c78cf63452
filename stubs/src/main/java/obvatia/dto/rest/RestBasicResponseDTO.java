// Stand-in for the app server's client library.
package obvatia.dto.rest;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class RestBasicResponseDTO {

	private String errorCode;
}
