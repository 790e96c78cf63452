// Stand-in for the app server's client library.
package obvatia.dto.wof.response;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
public class WorkOrderLineDTO {

	private int lineNr;

	private String product;

	private String size;

	private int quantity;

	private int issued;
}
