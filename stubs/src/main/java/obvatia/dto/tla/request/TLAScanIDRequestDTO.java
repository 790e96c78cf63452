// Stand-in for the app server's client library.
package obvatia.dto.tla.request;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class TLAScanIDRequestDTO extends TLARouteInfoRequestDTO {

	private String idCode;
}
