// Stand-in for the app server's client library.
package obvatia.dto.bpa.response;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BPARouteControlDTO {

	private long routeControlId;

	private String routeCode;

	private long deliveryDate;

	private boolean stepPacking;

	private boolean completed;
}
