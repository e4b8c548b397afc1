// Stand-in for the host platform's start: it does the host's part for ACKeyManagementProvider and no more.
package com.hp.ov.cwc.platform;

import com.hp.ov.cwc.platform.spring.SpringContextUtil;
import com.hp.ov.cwc.security.KeyManagementProvider;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Usage: HostStart encrypt|decrypt TEXT... prints what the provider returns for each text, one a line.
 */
public class HostStart {

	public static void main(String[] args) throws Exception {
		if (args.length < 2 || !(args[0].equals("encrypt") || args[0].equals("decrypt"))) {
			System.err.println("Usage: HostStart encrypt|decrypt TEXT...");
			System.exit(1);
		}
		KeyManagementProvider provider = start();
		for (int i = 1; i < args.length; i++) {
			System.out.println(args[0].equals("encrypt") ? provider.encrypt(args[i]) : provider.decrypt(args[i]));
		}
	}

	/**
	 * Loads the plug-in's bean file into a Spring context, hands it to SpringContextUtil and creates the
	 * plug-in's provider, by class name as the host does.
	 */
	public static KeyManagementProvider start() throws Exception {
		SpringContextUtil.setApplicationContext(new ClassPathXmlApplicationContext("acPasswordKeyFiles.xml"));
		return (KeyManagementProvider) Class.forName("com.quaberix.ac.data.security.ACKeyManagementProvider")
				.getDeclaredConstructor().newInstance();
	}
}
