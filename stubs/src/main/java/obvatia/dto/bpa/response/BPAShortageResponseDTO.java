// Stand-in for the app server's client library.
package obvatia.dto.bpa.response;

import lombok.Getter;
import lombok.Setter;

/** The line a call changed; the other calls that answer a line extend it. */
@Getter
@Setter
public class BPAShortageResponseDTO extends BPABasicResponseDTO {

	private BPALineDTO line;
}
