// Stand-in for the app server's client library.
package obvatia.dto.pal.response;

import obvatia.dto.rest.RestBasicResponseDTO;

public class PALBasicResponseDTO extends RestBasicResponseDTO {
}
