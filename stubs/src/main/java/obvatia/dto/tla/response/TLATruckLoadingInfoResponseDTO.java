// Stand-in for the app server's client library.
package obvatia.dto.tla.response;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/** The stops as customer codes in order; loadedCount of the truck's capacity in containers. */
@Getter
@Setter
public class TLATruckLoadingInfoResponseDTO extends TLABasicResponseDTO {

	private List<TLAContainerDTO> containers;

	private List<String> stops;

	private int loadedCount;

	private int capacity;
}
