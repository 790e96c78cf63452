// Part of the stand-in for the application server's client library (see README).
package obvatia.bl.webservices.rest;

import obvatia.exceptions.ServerArchipelException;

public interface IPrintingApiMgr {

	/** The URL of the work order's PDF; an unknown work order gives INVALIWONR. */
	String getPdfUrlForWorkOrderNr(String workOrderNr, String buCode, String wsCode) throws ServerArchipelException;
}
