// Stand-in for the app server's client library.
package obvatia.bl.webservices.rest;

import obvatia.dto.rest.LostAndFoundDTO;

import java.util.List;

public interface IScanApiMgr {

	/** The items found on or after the date (yyyyMMdd). */
	List<LostAndFoundDTO> getLostAndFoundInfo(long date);
}
