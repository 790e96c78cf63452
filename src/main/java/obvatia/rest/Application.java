/*
 * Starts the Spring Boot application. While the context wires this bean, it copies nsServer and
 * nsPort from the server.servlet.context-parameters properties into the ServletInitParams
 * singleton. AppServerAuthenticationProvider.logIn reads those values to connect every new proxy.
 */
package obvatia.rest;

import obvatia.rest.model.ServletInitParams;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class Application {

	public static void main(String[] args) {
		SpringApplication.run(Application.class, args);
	}

	/**
	 * Reads the application server's name-server address from the servlet init params.
	 */
	@Autowired
	void readServletInitParams(@Value("${server.servlet.context-parameters.nsServer}") String nsServer,
			@Value("${server.servlet.context-parameters.nsPort}") int nsPort) {
		ServletInitParams.getInstance().init(nsServer, nsPort);
	}
}
