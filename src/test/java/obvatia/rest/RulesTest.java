/*
 * Checks two rules shared across the REST layer. The first is that the bpa and tla helper services
 * turn the same exceptions into the same error code strings. The second is that every
 * RestApiStatusCode constant is named after the Spring HttpStatus that its numeric status resolves
 * to. The two nested subclasses give the static test methods access to each helper's inherited
 * parseException.
 */
package obvatia.rest;

import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.jupiter.params.provider.Arguments.arguments;

import obvatia.bl.webservices.rest.RestApiStatusCode;
import obvatia.exceptions.ChangePasswordException;
import obvatia.exceptions.InactiveSysUserException;
import obvatia.exceptions.InvalidSysUserException;
import obvatia.exceptions.InvalidWorkstationException;
import obvatia.exceptions.LicenseException;
import obvatia.exceptions.ServerArchipelException;
import obvatia.exceptions.SysUserAlreadyLoggedInException;
import obvatia.exceptions.SysUserLockedOutException;

import java.rmi.RemoteException;
import java.util.stream.Stream;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.EnumSource;
import org.junit.jupiter.params.provider.MethodSource;
import org.springframework.http.HttpStatus;

class RulesTest {

	static class Bpa extends obvatia.rest.bpa.HelperService {
		static String code(Exception e) {
			return parseException(e);
		}
	}

	static class Tla extends obvatia.rest.tla.HelperService {
		static String code(Exception e) {
			return parseException(e);
		}
	}

	/**
	 * One row per exception and its expected code; the codes mix plain numbers and ERR_ prefixed
	 * strings, and both ServerArchipelException and a null exception fall through to "-999".
	 */
	static Stream<Arguments> exceptions() {
		return Stream.of(arguments(new InvalidWorkstationException("x"), "1001"),
				arguments(new InactiveSysUserException("x"), "1003"),
				arguments(new InvalidSysUserException("x"), "ERR_LOGIN_003"),
				arguments(new SysUserAlreadyLoggedInException("x"), "ERR_LOGIN_004"),
				arguments(new SysUserLockedOutException("x"), "ERR_LOGIN_005"),
				arguments(new ChangePasswordException("x"), "ERR_LOGIN_006"),
				arguments(new RemoteException("x"), "ERR_LOGIN_007"), arguments(new LicenseException("x"), "ERR_LICENSE_001"),
				arguments(new ServerArchipelException("x"), "-999"), arguments(null, "-999"));
	}

	@ParameterizedTest
	@MethodSource("exceptions")
	void bothAndroidAppsMapExceptionsToTheSameCodes(Exception exception, String code) {
		// Both helpers are checked on the same row, so a mapping that differs in either one fails
		// that row.
		assertThat(Bpa.code(exception)).isEqualTo(code);
		assertThat(Tla.code(exception)).isEqualTo(code);
	}

	@ParameterizedTest
	@EnumSource(RestApiStatusCode.class)
	void statusCodesMapToTheHttpStatusOfTheirName(RestApiStatusCode code) {
		// HttpStatus.valueOf throws IllegalArgumentException for an unknown number, so a
		// nonstandard status fails as well; a constant named NOT_FOUND must carry 404.
		assertThat(HttpStatus.valueOf(code.getHttpStatus()).name()).isEqualTo(code.name());
	}
}
