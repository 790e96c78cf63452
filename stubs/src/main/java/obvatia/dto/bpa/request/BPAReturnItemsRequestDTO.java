// Stand-in for the app server's client library.
package obvatia.dto.bpa.request;

public class BPAReturnItemsRequestDTO extends BPABasicRequestDTO {
}
