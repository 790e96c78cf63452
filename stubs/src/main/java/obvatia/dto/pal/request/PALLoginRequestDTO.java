// Stand-in for the app server's client library.
package obvatia.dto.pal.request;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PALLoginRequestDTO extends PALBasicRequestDTO {

	private String systemUser;

	private String password;
}
