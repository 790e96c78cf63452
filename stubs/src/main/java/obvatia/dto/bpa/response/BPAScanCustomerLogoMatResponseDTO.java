// Stand-in for the app server's client library.
package obvatia.dto.bpa.response;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BPAScanCustomerLogoMatResponseDTO extends BPAShortageResponseDTO {

	private List<String> warnings;
}
