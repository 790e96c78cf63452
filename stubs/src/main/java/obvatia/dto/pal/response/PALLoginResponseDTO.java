// Stand-in for the app server's client library.
package obvatia.dto.pal.response;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PALLoginResponseDTO extends PALBasicResponseDTO {

	private boolean requestedConfig;

	private boolean secured;
}
