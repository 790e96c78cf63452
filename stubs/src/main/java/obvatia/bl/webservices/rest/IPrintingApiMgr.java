// Stand-in for the app server's client library.
package obvatia.bl.webservices.rest;

import obvatia.exceptions.ServerArchipelException;

public interface IPrintingApiMgr {

	/** The URL of the work order's PDF; an unknown work order gives INVALIWONR. */
	String getPdfUrlForWorkOrderNr(String workOrderNr, String buCode, String wsCode) throws ServerArchipelException;
}
