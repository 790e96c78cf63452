// Stand-in for the app server's client library.
package obvatia.dto.unf;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StartMyDayDTO {

	private long routeControlId;

	private String plantCode;

	private int routeNumber;

	private long drivingDate;

	private int settlementStatus;

	private boolean review;

	private String startMyDayUser;

	private long startMyDayTimestamp;
}
