// Stand-in for the app server's client library.
package obvatia.dto.bpa.request;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BPAReturnQtyProductRequestDTO extends BPABasicRequestDTO {

	private String product;

	private String size;
}
