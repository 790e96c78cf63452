// Stand-in for the app server's client library.
package obvatia.dto.bpa.request;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BPABasicRequestDTO {

	private String sessionId;

	private long routeControlId;

	private long lineId;

	private String primaryId;

	private String locationCode;

	private int quantity;
}
