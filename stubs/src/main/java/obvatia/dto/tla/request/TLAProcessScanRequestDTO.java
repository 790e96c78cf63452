// Stand-in for the app server's client library.
package obvatia.dto.tla.request;

public class TLAProcessScanRequestDTO extends TLAScanIDRequestDTO {
}
