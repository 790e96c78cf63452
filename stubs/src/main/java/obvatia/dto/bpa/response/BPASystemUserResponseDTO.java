// Stand-in for the app server's client library.
package obvatia.dto.bpa.response;

import java.util.Map;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BPASystemUserResponseDTO extends BPABasicResponseDTO {

	private String sessionId;

	private Map<String, String> systemSettings;
}
