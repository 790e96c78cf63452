// Stand-in for the app server's client library.
package obvatia.dto.bpa.request;

import obvatia.dto.bpa.response.BPABasicResponseDTO;

import lombok.Getter;
import lombok.Setter;

/**
 * The logout call's request and response.
 */
@Getter
@Setter
public class BPALogOutDTO extends BPABasicResponseDTO {

	private String sessionId;
}
