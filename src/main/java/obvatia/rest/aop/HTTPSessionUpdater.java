package obvatia.rest.aop;

import obvatia.rest.security.UserPasswordAuthenticationToken;
import obvatia.rest.util.Utils;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Component;

@Component
@Aspect
public class HTTPSessionUpdater {

	/**
	 * The injected HttpServletRequest is a proxy that resolves to the current thread's request, so
	 * this singleton aspect serves concurrent calls.
	 */
	@Autowired
	private Utils utils;

	/**
	 * Autowired the HttpServletRequest bean to check if a HTTPS session had been
	 * initiated
	 */
	@Autowired
	private HttpServletRequest httpRequest;

	/**
	 * Before the call of any method defined in WorkOrderFulfillmentController
	 * this method will be called and will replace the current authentication with
	 * one expiring 12 hours from now.<br>
	 * The method only acts on 'https' calls.
	 * 
	 * @param joinPoint
	 */
	@Before("execution(* obvatia.rest.wof.WorkOrderFulfillmentController.*(..))")
	public void before(JoinPoint joinPoint) {
		// Plain HTTP calls leave the existing authentication and its expiry untouched.
		if (httpRequest.isSecure()) {
			SecurityContext context = SecurityContextHolder.getContext();
			Date expirationDate = Date.from(LocalDateTime.now().plusHours(12).atZone(ZoneId.systemDefault()).toInstant());
			// Needs an authenticated context with credentials, otherwise this throws
			// NullPointerException. The new token keeps name and credentials but carries no
			// authorities.
			context.setAuthentication(new UserPasswordAuthenticationToken(expirationDate,
					context.getAuthentication().getName(), context.getAuthentication().getCredentials().toString(),
					new ArrayList<>(), utils.getProxy()));

		}
	}

}
