// Stand-in for the app server's client library.
package obvatia.bl.webservices.rest;

import obvatia.exceptions.ServerArchipelException;
import obvatia.proxy.AppServer;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class PrintingApiMgr implements IPrintingApiMgr {

	@Override
	public String getPdfUrlForWorkOrderNr(String workOrderNr, String buCode, String wsCode)
			throws ServerArchipelException {
		if (!AppServer.getInstance().getWorkOrderFulfillmentMgr().hasWorkOrder(workOrderNr)) {
			throw new ServerArchipelException("INVALIWONR", "Work order " + workOrderNr + " not found");
		}
		return String.format("/printing/%s/%s/workorder-%s.pdf", encode(buCode), encode(wsCode), encode(workOrderNr));
	}

	private static String encode(String part) {
		return URLEncoder.encode(part, StandardCharsets.UTF_8);
	}
}
