// Stand-in for the app server's client library.
package obvatia.dto.rere.reponse;

public class RERELogoutResponseDTO extends REREBasicResponseDTO {
}
