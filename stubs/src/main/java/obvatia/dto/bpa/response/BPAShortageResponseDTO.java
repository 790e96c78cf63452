// Stand-in for the app server's client library.
package obvatia.dto.bpa.response;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BPAShortageResponseDTO extends BPABasicResponseDTO {

	private BPALineDTO line;
}
