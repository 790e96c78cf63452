/*
 * Lombok bean for the application, version and requestCounter fields that the test calls return.
 */
package obvatia.rest.v1.json;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Test {

	private String application;

	private String version;

	private int requestCounter;
}
