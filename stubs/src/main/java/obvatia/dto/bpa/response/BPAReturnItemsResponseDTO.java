// Stand-in for the app server's client library.
package obvatia.dto.bpa.response;

import java.util.Map;

import lombok.Getter;
import lombok.Setter;

/**
 * The products of a stock room location: product/size to the quantity in stock.
 */
@Getter
@Setter
public class BPAReturnItemsResponseDTO extends BPABasicResponseDTO {

	private Map<String, Integer> products;
}
