// Stand-in for the app server's client library.
package obvatia.dto.wof.response;

public class WOFLogoutResponseDTO extends WOFBasicResponseDTO {
}
