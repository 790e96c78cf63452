// Stand-in for the app server's client library.
package obvatia.dto.rere.request;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class REREUpdateFlagsRequestDTO extends REREScanIDRequestDTO {

	private List<String> flagCodes;
}
