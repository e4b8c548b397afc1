// Stand-in for the host platform's KeyManagementProvider: only the members that this project calls.
package com.hp.ov.cwc.security;

/**
 * Encrypts and decrypts the host's secrets.
 */
public interface KeyManagementProvider {

	String encrypt(String plainText);

	String decrypt(String cipherText);
}
