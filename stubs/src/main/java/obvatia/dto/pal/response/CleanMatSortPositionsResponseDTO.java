// Stand-in for the app server's client library.
package obvatia.dto.pal.response;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CleanMatSortPositionsResponseDTO extends PALBasicResponseDTO {

	private List<String> positions;
}
