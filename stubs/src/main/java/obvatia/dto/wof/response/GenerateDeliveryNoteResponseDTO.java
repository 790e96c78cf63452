// Stand-in for the app server's client library.
package obvatia.dto.wof.response;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class GenerateDeliveryNoteResponseDTO extends WOFBasicResponseDTO {

	private long noteNumber;
}
