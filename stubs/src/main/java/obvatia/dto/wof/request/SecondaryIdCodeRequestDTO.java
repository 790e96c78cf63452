// Stand-in for the app server's client library.
package obvatia.dto.wof.request;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SecondaryIdCodeRequestDTO extends IssueGarmentRequestDTO {

	private String secondaryIdCode;
}
