// Stand-in for the app server's client library.
package obvatia.dto.bpa.request;

import obvatia.dto.bpa.response.BPABasicResponseDTO;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BPALogOutDTO extends BPABasicResponseDTO {

	private String sessionId;
}
