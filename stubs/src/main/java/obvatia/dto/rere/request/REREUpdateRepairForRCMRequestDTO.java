// Stand-in for the app server's client library.
package obvatia.dto.rere.request;

import java.math.BigDecimal;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class REREUpdateRepairForRCMRequestDTO extends REREBasicRequestDTO {

	private String repairId;

	private BigDecimal charge;
}
