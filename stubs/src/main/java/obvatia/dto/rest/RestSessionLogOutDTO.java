// Stand-in for the app server's client library.
package obvatia.dto.rest;

import lombok.Getter;
import lombok.Setter;

/**
 * Logout request and answer of the session apps: the session to end, and the error code.
 */
@Getter
@Setter
public class RestSessionLogOutDTO extends RestBasicResponseDTO {

	private String sessionId;
}
