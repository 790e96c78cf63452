// Stand-in for the app server's client library.
package obvatia.dto.tla.response;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class TLAStopDetailsResponseDTO extends TLABasicResponseDTO {

	private List<TLAContainerDTO> containers;
}
