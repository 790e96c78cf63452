/*
 * Reads and writes the authentication in Spring Security's SecurityContextHolder for the current
 * request thread. Utils.getProxy reads it; SessionLogin sets a new token at login and null at
 * logout.
 */
package obvatia.rest.security.auth;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Component;

@Component
public class AuthenticationFacade implements IAuthenticationFacade {

	@Override
	public Authentication getAuthentication() {
		return SecurityContextHolder.getContext().getAuthentication();
	}

	@Override
	public void setAuthentication(Authentication authentication) {
		SecurityContextHolder.getContext().setAuthentication(authentication);
	}
}
