/*
 * A ResponseEntity built from a body and a raw status code, without headers.
 */
package obvatia.rest.model;

import org.springframework.http.ResponseEntity;

public class AbsResponseEntity<T> extends ResponseEntity<T> {

	public AbsResponseEntity(T body, int rawStatus) {
		super(body, null, rawStatus);
	}
}
