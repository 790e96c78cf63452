// Stand-in for the app server's client library.
package obvatia.proxy;

import obvatia.bl.billing.BillingMgr;
import obvatia.bl.delivery.DeliveryMgr;
import obvatia.bl.session.AppServerStoppedException;
import obvatia.bl.webservices.wof.WorkOrderFulfillmentMgr;
import obvatia.exceptions.ServerArchipelException;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Locale;

/**
 * A client's connection to the application server, and the server session of the user it logged
 * in. The server runs in this process: the name server's host and port are only checked.
 */
public class AppServerProxy {

	private IRemoteBridge remoteBridge;

	private String sessionId;

	public void connectToAppServer(String nsServer, int nsPort) throws AppServerNotFoundException {
		if (nsPort < 1 || nsPort > 65535) {
			throw new AppServerNotFoundException("Invalid name server port " + nsPort);
		}
		try {
			InetAddress.getByName(nsServer);
		} catch (UnknownHostException e) {
			throw new AppServerNotFoundException("Name server " + nsServer + " not found");
		}
		remoteBridge = AppServer.getInstance();
	}

	public IRemoteBridge getRemoteBridge() throws AppServerStoppedException {
		if (remoteBridge == null) {
			throw new AppServerStoppedException("Not connected to the application server");
		}
		return remoteBridge;
	}

	public void login(String systemUser, String password) throws ServerArchipelException {
		sessionId = getRemoteBridge().login(systemUser, password);
	}

	public void logout() throws AppServerStoppedException {
		getRemoteBridge().logout(sessionId);
		sessionId = null;
	}

	public String getSessionId() {
		return sessionId;
	}

	public BillingMgr getBillingMgr() throws AppServerStoppedException {
		return getRemoteBridge().getBillingMgr();
	}

	public DeliveryMgr getDeliveryMgr() throws AppServerStoppedException {
		return getRemoteBridge().getDeliveryMgr();
	}

	public WorkOrderFulfillmentMgr getWorkOrderFulfillmentMgr() throws AppServerStoppedException {
		return getRemoteBridge().getWorkOrderFulfillmentMgr();
	}

	public <T> T getRestApiMgr(Class<T> type) throws AppServerStoppedException {
		return getRemoteBridge().getRestApiMgr(type);
	}

	public Locale getCustomerLocale() throws AppServerStoppedException {
		return getRemoteBridge().getCustomerLocale();
	}
}
