// Stand-in for the app server's client library.
package obvatia.dto.wof.request;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WOFConfigurationRequestDTO extends WOFBasicRequestDTO {

	private String businessUnitCode;
}
