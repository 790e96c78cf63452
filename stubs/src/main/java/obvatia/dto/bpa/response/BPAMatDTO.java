// Stand-in for the app server's client library.
package obvatia.dto.bpa.response;

import lombok.Getter;
import lombok.Setter;

/**
 * A mat; a customer logo mat has a customer. lineId: the line it is packed on.
 */
@Getter
@Setter
public class BPAMatDTO {

	private String primaryId;

	private String product;

	private String customer;

	private String locationCode;

	private Long lineId;
}
