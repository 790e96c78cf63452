// Stand-in for the app server's client library.
package obvatia.bl.session;

import lombok.Getter;
import lombok.Setter;

/**
 * A logged-in system user's session on the server, with the configuration the apps give it.
 */
@Getter
@Setter
public class ServerSession {

	private String sessionId;

	private String systemUser;

	private String workstationCode;

	private String businessUnitCode;
}
