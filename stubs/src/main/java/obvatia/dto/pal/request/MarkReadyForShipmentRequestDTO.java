// Stand-in for the app server's client library.
package obvatia.dto.pal.request;

public class MarkReadyForShipmentRequestDTO extends ScanMatCarryUnitRequestDTO {
}
