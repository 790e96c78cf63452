// Stand-in for the app server's client library.
package obvatia.dto.bpa.response;

public class BPAScanMatsForPack2ResponseDTO extends BPAScanMatResponseDTO {
}
