package obvatia.rest.security.auth;

import org.springframework.security.core.Authentication;

/**
 * Gets and sets the current request's authentication.
 */
public interface IAuthenticationFacade {

	Authentication getAuthentication();

	void setAuthentication(Authentication authentication);
}
