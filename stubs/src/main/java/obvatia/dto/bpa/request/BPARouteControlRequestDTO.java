// Stand-in for the app server's client library.
package obvatia.dto.bpa.request;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BPARouteControlRequestDTO extends BPABasicRequestDTO {

	private long deliveryDate;
}
