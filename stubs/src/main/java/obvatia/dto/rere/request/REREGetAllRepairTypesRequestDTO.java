// Stand-in for the app server's client library.
package obvatia.dto.rere.request;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class REREGetAllRepairTypesRequestDTO extends REREBasicRequestDTO {

	private String usageCode;
}
