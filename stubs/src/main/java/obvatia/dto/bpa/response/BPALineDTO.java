// Stand-in for the app server's client library.
package obvatia.dto.bpa.response;

import lombok.Getter;
import lombok.Setter;

/**
 * A bulk packing note line; kind BULK (counted), STEP2 (packed by scanning mats) or LOGO (customer
 * logo mats).
 */
@Getter
@Setter
public class BPALineDTO {

	private long lineId;

	private long routeControlId;

	private String customer;

	private String product;

	private String kind;

	private int quantity;

	private int packedQty;

	/** Its packing note is cancelled. */
	private boolean cancelled;
}
