// Stand-in for the app server's client library.
package obvatia.dto.tla.response;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class TLAScanIDResponseDTO extends TLABasicResponseDTO {

	private String containerId;
}
