// Stand-in for the app server's client library.
package obvatia.dto.pal.request;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ScanInfoRequestDTO extends PALBasicRequestDTO {

	private String scannedCode;
}
