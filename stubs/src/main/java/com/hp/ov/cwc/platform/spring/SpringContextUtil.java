// Stand-in for the host platform's SpringContextUtil: only the members that this project calls,
// and the setter through which the host hands over its Spring context.
package com.hp.ov.cwc.platform.spring;

import org.springframework.context.ApplicationContext;

public class SpringContextUtil {

	private static ApplicationContext applicationContext;

	public static ApplicationContext getApplicationContext() {
		return applicationContext;
	}

	public static void setApplicationContext(ApplicationContext applicationContext) {
		SpringContextUtil.applicationContext = applicationContext;
	}
}
