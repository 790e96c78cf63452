package obvatia.rest.security;

import obvatia.exceptions.ServerArchipelException;
import obvatia.proxy.AppServerProxy;
import obvatia.rest.model.ServletInitParams;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.springframework.security.authentication.AuthenticationProvider;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

/**
 * Checks a system user and password by logging that user into the application server.
 */
@Component
public class AppServerAuthenticationProvider implements AuthenticationProvider {

	/**
	 * Logs the system user in through a new proxy and returns a token that expires in 12 hours.
	 */
	public static UserPasswordAuthenticationToken logIn(String systemUser, String password) throws ServerArchipelException {
		ServletInitParams servletInitParams = ServletInitParams.getInstance();
		AppServerProxy proxy = new AppServerProxy();
		proxy.connectToAppServer(servletInitParams.getNsServer(), servletInitParams.getNsPort());
		proxy.login(systemUser, password);
		Date expirationDate = new Date(System.currentTimeMillis() + TimeUnit.HOURS.toMillis(12));
		return new UserPasswordAuthenticationToken(expirationDate, systemUser, password, new ArrayList<>(), proxy);
	}

	@Override
	public Authentication authenticate(Authentication authentication) {
		try {
			return logIn(authentication.getName(), String.valueOf(authentication.getCredentials()));
		} catch (ServerArchipelException e) {
			throw new BadCredentialsException(e.getMessage(), e);
		}
	}

	/** Basic credentials only: an expired UserPasswordAuthenticationToken is refused, not logged in again. */
	@Override
	public boolean supports(Class<?> authentication) {
		return UsernamePasswordAuthenticationToken.class == authentication;
	}
}
