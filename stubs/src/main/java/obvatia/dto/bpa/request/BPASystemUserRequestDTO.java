// Stand-in for the app server's client library.
package obvatia.dto.bpa.request;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BPASystemUserRequestDTO extends BPABasicRequestDTO {

	private String systemUser;

	private String password;

	private String plantCode;
}
