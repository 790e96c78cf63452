package obvatia.rest.security;

import obvatia.proxy.AppServerProxy;

import java.util.Collection;
import java.util.Date;

import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.GrantedAuthority;

/**
 * A system user's authentication with the application server proxy it logged in through. It no
 * longer counts as authenticated once its expiration date has passed.
 */
public class UserPasswordAuthenticationToken extends UsernamePasswordAuthenticationToken {

	private static final long serialVersionUID = 1L;

	private final Date expirationDate;

	private final transient AppServerProxy proxy;

	public UserPasswordAuthenticationToken(Date expirationDate, String name, String credentials,
			Collection<? extends GrantedAuthority> authorities, AppServerProxy proxy) {
		super(name, credentials, authorities);
		this.expirationDate = expirationDate;
		this.proxy = proxy;
	}

	public AppServerProxy getProxy() {
		return proxy;
	}

	@Override
	public boolean isAuthenticated() {
		return super.isAuthenticated() && expirationDate.after(new Date());
	}
}
