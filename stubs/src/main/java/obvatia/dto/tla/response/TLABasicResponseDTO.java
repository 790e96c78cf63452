// Stand-in for the app server's client library.
package obvatia.dto.tla.response;

import obvatia.dto.rest.RestBasicResponseDTO;

public class TLABasicResponseDTO extends RestBasicResponseDTO {
}
