// Stand-in for the app server's client library.
package obvatia.dto.rere.request;

import obvatia.dto.rere.reponse.RERERepairDTO;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class RERECreateResidentialRepairsRequestDTO extends REREScanIDRequestDTO {

	private List<RERERepairDTO> repairs;
}
