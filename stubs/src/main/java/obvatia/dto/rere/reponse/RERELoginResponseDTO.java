// Stand-in for the app server's client library.
package obvatia.dto.rere.reponse;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class RERELoginResponseDTO extends REREBasicResponseDTO {

	private boolean requestedConfig;

	private boolean secured;
}
