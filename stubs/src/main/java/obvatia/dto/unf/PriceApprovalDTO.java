// Stand-in for the app server's client library.
package obvatia.dto.unf;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PriceApprovalDTO {

	private boolean allOk;

	private boolean recordFound;

	private boolean timestampMatch;
}
