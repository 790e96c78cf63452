// Stand-in for the app server's client library.
package obvatia.dto.wof.response;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WorkOrderResponseDTO extends WOFBasicResponseDTO {

	private List<WorkOrderLineDTO> lines;
}
