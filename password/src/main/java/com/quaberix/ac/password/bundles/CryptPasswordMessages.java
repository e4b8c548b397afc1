/*
 * Looks up message strings by key in a resource bundle that is loaded once, when the class is
 * first used; a key the bundle lacks throws MissingResourceException.
 */
package com.quaberix.ac.password.bundles;

import java.util.ResourceBundle;

/**
 * Crypt's messages, read from CryptPasswordMessages.properties beside this class.
 */
public class CryptPasswordMessages {

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(CryptPasswordMessages.class.getName());

	private CryptPasswordMessages() {
	}

	public static String getString(String key) {
		return RESOURCE_BUNDLE.getString(key);
	}
}
