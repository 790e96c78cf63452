// Stand-in for the app server's client library.
package obvatia.dto.pal.request;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class LinkCarryUnitAndPositionRequestDTO extends ScanMatCarryUnitRequestDTO {

	private String positionCode;
}
