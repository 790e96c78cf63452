// Stand-in for the app server's client library.
package obvatia.dto.pal.response;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ScanMatCarryUnitResponseDTO extends PALBasicResponseDTO {

	private String carryUnitId;

	private String usage;

	private String positionCode;

	private boolean readyForShipment;

	private List<String> mats;
}
