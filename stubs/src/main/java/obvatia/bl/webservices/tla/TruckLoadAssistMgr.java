// Stand-in for the app server's client library.
package obvatia.bl.webservices.tla;

import obvatia.dto.tla.request.*;
import obvatia.dto.tla.response.*;
import obvatia.exceptions.ServerArchipelException;
import obvatia.exceptions.WebServicesException;
import obvatia.proxy.AppServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The truck loading manager, with its records in memory: route controls RC1 to RC4, each with two
 * stops (customers) of two containers CT[route][stop][n] holding packing notes PN[route][stop][n]1
 * and 2, and trucks by barcode with their capacity in containers.
 */
public class TruckLoadAssistMgr {

	private static final Map<String, Integer> TRUCKS = new HashMap<>(Map.of("TRUCK01", 4, "TRUCK02", 12));

	private static class Route {
		String status = "OPEN", truck;
		List<String> stops;
		List<TLAContainerDTO> containers = new ArrayList<>();
	}

	private final Map<String, Route> routes = new HashMap<>();

	public TruckLoadAssistMgr() {
		for (int r = 1; r <= 4; r++) {
			Route route = new Route();
			route.stops = Arrays.asList("CU" + (r % 3 + 1), "CU" + ((r + 1) % 3 + 1));
			routes.put("RC" + r, route);
			for (int i = 0; i < 4; i++) {
				String nr = "" + r + (i / 2 + 1) + (i % 2 + 1);
				TLAContainerDTO c = new TLAContainerDTO();
				c.setContainerId("CT" + nr);
				c.setCustomerCode(route.stops.get(i / 2));
				c.setPackingNotes(Arrays.asList("PN" + nr + 1, "PN" + nr + 2));
				route.containers.add(c);
			}
		}
	}

	public String login(TLALoginRequestDTO req) throws ServerArchipelException, WebServicesException {
		if (!"P01".equals(req.getPlantCode())) {
			throw err(9);
		}
		return AppServer.getInstance().login(req.getSystemUser(), req.getPassword());
	}

	public synchronized void scanIdentifyRoute(TLAIdentifyRouteRequestDTO req, TLAIdentifyRouteResponseDTO resp)
			throws WebServicesException {
		AppServer.getInstance().getSession(req.getSessionId());
		resp.setRouteControlNr(routes.keySet().stream().filter(nr -> find(routes.get(nr), req.getIdCode()) != null)
				.findFirst().orElseThrow(() -> err(1)));
	}

	public synchronized void getRouteInfo(TLARouteInfoRequestDTO req, TLARouteInfoResponseDTO resp)
			throws WebServicesException {
		Route r = route(req);
		resp.setStatus(r.status);
		resp.setTruckBarcode(r.truck);
	}

	public synchronized void getTruckLoadingInfo(TLATruckLoadingInfoRequestDTO req,
			TLATruckLoadingInfoResponseDTO resp) throws WebServicesException {
		Route r = route(req);
		resp.setContainers(List.copyOf(r.containers));
		resp.setStops(r.stops);
		resp.setLoadedCount((int) r.containers.stream().filter(TLAContainerDTO::isLoaded).count());
		resp.setCapacity(r.truck == null ? 0 : TRUCKS.get(r.truck));
	}

	public synchronized void scanIDCodeForTruckLoading(TLAScanIDRequestDTO req, TLAScanIDResponseDTO resp)
			throws WebServicesException {
		if (!route(req).status.equals("LOADING")) {
			throw err(5);
		}
		resp.setContainerId(onRoute(req, req.getIdCode()).getContainerId());
	}

	public synchronized void processIDCodeForTruckLoading(TLAProcessScanRequestDTO req,
			TLAProcessScanResponseDTO resp) throws WebServicesException {
		scanIDCodeForTruckLoading(req, resp);
		onRoute(req, resp.getContainerId()).setLoaded(true);
	}

	public synchronized void mergeContainers(TLAMergeContainersRequestDTO req, TLAMergeContainersResponseDTO resp)
			throws WebServicesException {
		TLAContainerDTO from = onRoute(req, req.getContainerId());
		TLAContainerDTO to = onRoute(req, req.getTargetContainerId());
		if (from == to || !from.getCustomerCode().equals(to.getCustomerCode())) {
			throw err(8);
		}
		List<String> notes = new ArrayList<>(to.getPackingNotes());
		notes.addAll(from.getPackingNotes());
		to.setPackingNotes(notes);
		route(req).containers.remove(from);
		resp.setContainer(to);
	}

	public synchronized void getStopDetails(TLAStopDetailsRequestDTO req, TLAStopDetailsResponseDTO resp)
			throws WebServicesException {
		Route r = route(req);
		if (!r.stops.contains(req.getCustomerCode())) {
			throw err(7);
		}
		resp.setContainers(
				r.containers.stream().filter(c -> c.getCustomerCode().equals(req.getCustomerCode())).toList());
	}

	public synchronized void finishTruckLoading(TLAFinishTruckLoadingRequestDTO req) throws WebServicesException {
		advance(req, "LOADING", "FINISHED");
	}

	public synchronized void scanTruckIdentificationBarcode(TLATruckIdentificationRequestDTO req)
			throws WebServicesException {
		if (!TRUCKS.containsKey(req.getTruckBarcode())) {
			throw err(6);
		}
		advance(req, "OPEN", "LOADING").truck = req.getTruckBarcode();
	}

	public synchronized void markReadyForTransfer(TLAMarkReadyForTransferRequestDTO req)
			throws WebServicesException {
		advance(req, "FINISHED", "READY_FOR_TRANSFER");
	}

	private Route route(TLARouteInfoRequestDTO req) throws WebServicesException {
		AppServer.getInstance().getSession(req.getSessionId());
		Route r = routes.get(req.getRouteControlNr());
		if (r == null) {
			throw err(2);
		}
		return r;
	}

	private Route advance(TLARouteInfoRequestDTO req, String from, String to) throws WebServicesException {
		Route r = route(req);
		if (!r.status.equals(from)) {
			throw err(5);
		}
		r.status = to;
		return r;
	}

	private static TLAContainerDTO find(Route r, String id) {
		return r.containers.stream().filter(c -> c.getContainerId().equals(id) || c.getPackingNotes().contains(id))
				.findFirst().orElse(null);
	}

	private TLAContainerDTO onRoute(TLARouteInfoRequestDTO req, String id) throws WebServicesException {
		TLAContainerDTO c = find(route(req), id);
		if (c == null) {
			throw err(3);
		}
		if (c.isLoaded()) {
			throw err(4);
		}
		return c;
	}

	private static WebServicesException err(int n) {
		return new WebServicesException("ERR_TLA_00" + n, null);
	}
}
