// Part of the stand-in for the application server's client library (see README).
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
