// Stand-in for the app server's client library.
package obvatia.dto.tla.response;

import lombok.Getter;
import lombok.Setter;

/** Status OPEN, LOADING, FINISHED or READY_FOR_TRANSFER. */
@Getter
@Setter
public class TLARouteInfoResponseDTO extends TLABasicResponseDTO {

	private String status;

	private String truckBarcode;
}
