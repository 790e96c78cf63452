// Stand-in for the app server's client library.
package obvatia.proxy;

/**
 * The one proxy that the bpa app's calls share.
 */
public final class BPAProxy extends AppServerProxy {

	private static final BPAProxy INSTANCE = new BPAProxy();

	private BPAProxy() {
	}

	public static BPAProxy getInstance() {
		return INSTANCE;
	}
}
