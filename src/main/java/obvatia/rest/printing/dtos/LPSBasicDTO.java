package obvatia.rest.printing.dtos;

import lombok.Getter;
import lombok.Setter;

/**
 * What a print request names: the number, business unit and workstation.
 */
@Getter
@Setter
public class LPSBasicDTO {

	private String nr;

	private String buCode;

	private String wsCode;
}
