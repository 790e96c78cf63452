// Stand-in for the app server's client library.
package obvatia.dto.wof.response;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WOFLoginResponseDTO extends WOFBasicResponseDTO {

	private boolean secured;

	private String businessUnitCode;
}
