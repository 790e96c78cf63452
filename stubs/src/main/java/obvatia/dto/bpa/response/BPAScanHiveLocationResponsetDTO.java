// Stand-in for the app server's client library.
package obvatia.dto.bpa.response;

public class BPAScanHiveLocationResponsetDTO extends BPAScanMatResponseDTO {
}
