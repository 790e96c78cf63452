// Stand-in for the app server's client library.
package obvatia.proxy;

import obvatia.bl.billing.BillingMgr;
import obvatia.bl.delivery.DeliveryMgr;
import obvatia.bl.session.ServerSession;
import obvatia.bl.webservices.bpa.BulkPackingAssistMgr;
import obvatia.bl.webservices.pal.PalletManagementMgr;
import obvatia.bl.webservices.rere.RepairRegistrationMgr;
import obvatia.bl.webservices.tla.TruckLoadAssistMgr;
import obvatia.bl.webservices.wof.WorkOrderFulfillmentMgr;
import obvatia.exceptions.ServerArchipelException;
import obvatia.exceptions.WebServicesException;

import java.util.Locale;

/**
 * The application server's entry point, yielded by a connection.
 */
public interface IRemoteBridge {

	/** Logs a system user in and returns the new server session's ID. */
	String login(String systemUser, String password) throws ServerArchipelException;

	void logout(String sessionId);

	/** The session of that ID; an unknown one gives ERR_SESSION_001. */
	ServerSession getSession(String sessionId) throws WebServicesException;

	/**
	 * Sets the session's workstation and business unit; an unknown one gives ERR_CONFIG_001.
	 */
	void saveConfiguration(String sessionId, String workstationCode, String businessUnitCode)
			throws WebServicesException;

	/** The plant department of a workstation, or null. */
	String getPlantDepartment(String workstationCode);

	BillingMgr getBillingMgr();

	DeliveryMgr getDeliveryMgr();

	WorkOrderFulfillmentMgr getWorkOrderFulfillmentMgr();

	BulkPackingAssistMgr getBulkPackingAssistMgr();

	TruckLoadAssistMgr getTruckLoadAssistMgr();

	PalletManagementMgr getPalletManagementMgr();

	RepairRegistrationMgr getRepairRegistrationMgr();

	<T> T getRestApiMgr(Class<T> type);

	Locale getCustomerLocale();
}
