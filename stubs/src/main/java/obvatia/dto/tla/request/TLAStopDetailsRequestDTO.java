// Stand-in for the app server's client library.
package obvatia.dto.tla.request;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class TLAStopDetailsRequestDTO extends TLARouteInfoRequestDTO {

	private String customerCode;
}
