package obvatia.rest.model;

/**
 * The servlet init params that locate the application server's name server, read at start.
 */
public final class ServletInitParams {

	private static final ServletInitParams INSTANCE = new ServletInitParams();

	private String nsServer;

	private int nsPort;

	private ServletInitParams() {
	}

	public static ServletInitParams getInstance() {
		return INSTANCE;
	}

	public void init(String nsServer, int nsPort) {
		this.nsServer = nsServer;
		this.nsPort = nsPort;
	}

	public String getNsServer() {
		return nsServer;
	}

	public int getNsPort() {
		return nsPort;
	}
}
