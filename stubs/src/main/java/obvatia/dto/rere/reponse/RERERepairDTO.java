// Stand-in for the app server's client library.
package obvatia.dto.rere.reponse;

import java.math.BigDecimal;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class RERERepairDTO {

	private String repairId;

	private String idCode;

	private String repairTypeCode;

	private int quantity;

	private BigDecimal charge;
}
