// Stand-in for the app server's client library.
package obvatia.dto.tla.response;

public class TLATruckIdentificationResponseDTO extends TLABasicResponseDTO {
}
