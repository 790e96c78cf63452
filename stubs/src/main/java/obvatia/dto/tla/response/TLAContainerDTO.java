// Stand-in for the app server's client library.
package obvatia.dto.tla.response;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class TLAContainerDTO {

	private String containerId;

	private String customerCode;

	private boolean loaded;

	private List<String> packingNotes;
}
