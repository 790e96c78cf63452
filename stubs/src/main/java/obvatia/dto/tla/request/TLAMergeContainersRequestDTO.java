// Stand-in for the app server's client library.
package obvatia.dto.tla.request;

import lombok.Getter;
import lombok.Setter;

/** The scanned container's packing notes move into the target container. */
@Getter
@Setter
public class TLAMergeContainersRequestDTO extends TLARouteInfoRequestDTO {

	private String containerId;

	private String targetContainerId;
}
