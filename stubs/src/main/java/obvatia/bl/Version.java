// Stand-in for the app server's client library.
package obvatia.bl;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

/**
 * The version of this build, as the build wrote it into META-INF/build-info.properties.
 */
public final class Version {

	private static final Version INSTANCE = new Version();

	private final String absWebVersionFull;

	private Version() {
		Properties buildInfo = new Properties();
		try (InputStream in = Version.class.getResourceAsStream("/META-INF/build-info.properties")) {
			if (in != null) {
				buildInfo.load(in);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		absWebVersionFull = buildInfo.getProperty("build.version", "unknown");
	}

	public static Version getInstance() {
		return INSTANCE;
	}

	public String getAbsWebVersionFull() {
		return absWebVersionFull;
	}
}
