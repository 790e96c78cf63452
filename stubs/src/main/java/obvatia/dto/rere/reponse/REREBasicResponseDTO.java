// Stand-in for the app server's client library.
package obvatia.dto.rere.reponse;

import obvatia.dto.rest.RestBasicResponseDTO;

public class REREBasicResponseDTO extends RestBasicResponseDTO {
}
