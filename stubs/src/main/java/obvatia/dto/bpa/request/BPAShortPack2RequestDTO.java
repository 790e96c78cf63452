// Stand-in for the app server's client library.
package obvatia.dto.bpa.request;

public class BPAShortPack2RequestDTO extends BPABasicRequestDTO {
}
