// Stand-in for the app server's client library.
package obvatia.dto.rere.reponse;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class REREGetCustomersForRCMResponseDTO extends REREBasicResponseDTO {

	private List<String> customers;
}
