package obvatia.rest.security;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.authentication.ProviderManager;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.http.SessionCreationPolicy;
import org.springframework.security.web.SecurityFilterChain;

/**
 * HTTP Basic against the application server; the authentication is kept in the HTTP session.
 */
@Configuration
public class SecurityConfiguration {

	@Bean
	public SecurityFilterChain filterChain(HttpSecurity http, AppServerAuthenticationProvider provider)
			throws Exception {
		ProviderManager authenticationManager = new ProviderManager(provider);
		// HTTPSessionUpdater reads the credentials back to renew the authentication.
		authenticationManager.setEraseCredentialsAfterAuthentication(false);
		http.authenticationManager(authenticationManager).csrf().disable()
				// The session exists before any controller runs.
				.sessionManagement().sessionCreationPolicy(SessionCreationPolicy.ALWAYS)
				.and().authorizeRequests()
				.antMatchers("/test", "/bpa/**", "/tla/**", "/pal/v1/login", "/rere/v1/login", "/v2/api-docs",
						"/swagger-ui/**", "/swagger-resources/**")
				.permitAll().anyRequest().authenticated()
				.and().httpBasic();
		return http.build();
	}
}
