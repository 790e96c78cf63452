// Stand-in for the app server's client library.
package obvatia.dto.pal.response;

public class PALLogoutResponseDTO extends PALBasicResponseDTO {
}
