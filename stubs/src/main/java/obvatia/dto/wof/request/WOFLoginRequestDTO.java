// Stand-in for the app server's client library.
package obvatia.dto.wof.request;

public class WOFLoginRequestDTO extends WOFBasicRequestDTO {
}
