// Stand-in for the app server's client library.
package obvatia.proxy;

/**
 * The one proxy that the tla app's calls share.
 */
public final class TLAProxy extends AppServerProxy {

	private static final TLAProxy INSTANCE = new TLAProxy();

	private TLAProxy() {
	}

	public static TLAProxy getInstance() {
		return INSTANCE;
	}
}
