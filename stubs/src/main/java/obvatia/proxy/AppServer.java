// Stand-in for the app server's client library.
package obvatia.proxy;

import obvatia.bl.billing.BillingMgr;
import obvatia.bl.delivery.DeliveryMgr;
import obvatia.bl.session.ServerSession;
import obvatia.bl.webservices.bpa.BulkPackingAssistMgr;
import obvatia.bl.webservices.pal.PalletManagementMgr;
import obvatia.bl.webservices.rere.RepairRegistrationMgr;
import obvatia.bl.webservices.rest.IPrintingApiMgr;
import obvatia.bl.webservices.rest.IScanApiMgr;
import obvatia.bl.webservices.rest.IStockRoomApiMgr;
import obvatia.bl.webservices.rest.PrintingApiMgr;
import obvatia.bl.webservices.rest.ScanApiMgr;
import obvatia.bl.webservices.rest.StockRoomApiMgr;
import obvatia.bl.webservices.tla.TruckLoadAssistMgr;
import obvatia.bl.webservices.wof.WorkOrderFulfillmentMgr;
import obvatia.exceptions.InactiveSysUserException;
import obvatia.exceptions.InvalidSysUserException;
import obvatia.exceptions.ServerArchipelException;
import obvatia.exceptions.WebServicesException;

import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The in-memory application server: it holds the system users, the sessions and every manager
 * with its records, so every proxy sees the same data.
 */
public final class AppServer implements IRemoteBridge {

	private static final AppServer INSTANCE = new AppServer();

	/** System user to { password, active }. */
	private static final Map<String, String[]> SYSTEM_USERS = Map.of(
			"SYSADMIN", new String[] { "sysadmin", "true" },
			"OLDUSER", new String[] { "olduser", "false" });

	/** Workstation to its plant department. */
	private static final Map<String, String> WORKSTATIONS = Map.of("WS01", "CLEANMAT", "WS02", "REPAIR",
			"WS03", "REPAIR");

	private static final Set<String> BUSINESS_UNITS = Set.of("BU1", "BU2");

	private final Map<String, ServerSession> sessions = new ConcurrentHashMap<>();

	/** System user to the session where that user last saved a configuration. */
	private final Map<String, ServerSession> configurations = new ConcurrentHashMap<>();

	private final BillingMgr billingMgr = new BillingMgr();

	private final DeliveryMgr deliveryMgr = new DeliveryMgr();

	private final WorkOrderFulfillmentMgr workOrderFulfillmentMgr = new WorkOrderFulfillmentMgr();

	private final BulkPackingAssistMgr bulkPackingAssistMgr = new BulkPackingAssistMgr();

	private final TruckLoadAssistMgr truckLoadAssistMgr = new TruckLoadAssistMgr();

	private final PalletManagementMgr palletManagementMgr = new PalletManagementMgr();

	private final RepairRegistrationMgr repairRegistrationMgr = new RepairRegistrationMgr();

	private final Map<Class<?>, Object> restApiMgrs = Map.of(IPrintingApiMgr.class, new PrintingApiMgr(),
			IScanApiMgr.class, new ScanApiMgr(), IStockRoomApiMgr.class, new StockRoomApiMgr());

	private AppServer() {
	}

	public static AppServer getInstance() {
		return INSTANCE;
	}

	@Override
	public String login(String systemUser, String password) throws ServerArchipelException {
		String[] user = systemUser == null ? null : SYSTEM_USERS.get(systemUser.toUpperCase());
		if (user == null || !user[0].equals(password)) {
			throw new InvalidSysUserException("ERR_LOGIN_003");
		}
		if (!Boolean.parseBoolean(user[1])) {
			throw new InactiveSysUserException("1003");
		}
		ServerSession session = new ServerSession();
		session.setSessionId(UUID.randomUUID().toString());
		session.setSystemUser(systemUser.toUpperCase());
		ServerSession saved = configurations.getOrDefault(session.getSystemUser(), session);
		session.setWorkstationCode(saved.getWorkstationCode());
		session.setBusinessUnitCode(saved.getBusinessUnitCode());
		sessions.put(session.getSessionId(), session);
		return session.getSessionId();
	}

	@Override
	public void logout(String sessionId) {
		if (sessionId != null) {
			sessions.remove(sessionId);
		}
	}

	@Override
	public ServerSession getSession(String sessionId) throws WebServicesException {
		ServerSession session = sessionId == null ? null : sessions.get(sessionId);
		if (session == null) {
			throw new WebServicesException("ERR_SESSION_001", null);
		}
		return session;
	}

	@Override
	public void saveConfiguration(String sessionId, String workstationCode, String businessUnitCode)
			throws WebServicesException {
		ServerSession session = getSession(sessionId);
		if (getPlantDepartment(workstationCode) == null || !BUSINESS_UNITS.contains(String.valueOf(businessUnitCode))) {
			throw new WebServicesException("ERR_CONFIG_001", null);
		}
		session.setWorkstationCode(workstationCode);
		session.setBusinessUnitCode(businessUnitCode);
		configurations.put(session.getSystemUser(), session);
	}

	@Override
	public String getPlantDepartment(String workstationCode) {
		return workstationCode == null ? null : WORKSTATIONS.get(workstationCode);
	}

	@Override
	public BillingMgr getBillingMgr() {
		return billingMgr;
	}

	@Override
	public DeliveryMgr getDeliveryMgr() {
		return deliveryMgr;
	}

	@Override
	public WorkOrderFulfillmentMgr getWorkOrderFulfillmentMgr() {
		return workOrderFulfillmentMgr;
	}

	@Override
	public BulkPackingAssistMgr getBulkPackingAssistMgr() {
		return bulkPackingAssistMgr;
	}

	@Override
	public TruckLoadAssistMgr getTruckLoadAssistMgr() {
		return truckLoadAssistMgr;
	}

	@Override
	public PalletManagementMgr getPalletManagementMgr() {
		return palletManagementMgr;
	}

	@Override
	public RepairRegistrationMgr getRepairRegistrationMgr() {
		return repairRegistrationMgr;
	}

	@Override
	public <T> T getRestApiMgr(Class<T> type) {
		return type.cast(restApiMgrs.get(type));
	}

	@Override
	public Locale getCustomerLocale() {
		return Locale.ENGLISH;
	}
}
