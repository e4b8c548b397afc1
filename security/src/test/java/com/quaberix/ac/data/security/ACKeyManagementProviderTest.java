/*
 * Starts the provider through HostStart with key files split from a fixed password. It checks that
 * encrypting and then decrypting returns each password, including one with a colon, an at sign and
 * a non-ASCII letter.
 */
package com.quaberix.ac.data.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.hp.ov.cwc.platform.HostStart;
import com.hp.ov.cwc.security.KeyManagementProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The provider as the host starts it, with the shipped bean file. ACPasswordDESCipher caches its key files
 * statically, so the missing key file cases have their own class, run in its own JVM.
 */
public class ACKeyManagementProviderTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void encryptThenDecryptGivesEachPasswordBack() throws Exception {
		KeyManagementProvider provider = startWithKeyFiles(folder, true);
		for (String password : new String[] {"changeit", "p@ss:wörd"}) {
			String encrypted = provider.encrypt(password);
			// The output must differ from the input, so a provider that returns the text unchanged
			// fails even though decrypting would give it back.
			assertNotEquals(password, encrypted);
			assertEquals(password, provider.decrypt(encrypted));
		}
	}

	/** Splits a password into two key files, points the two settings at them and starts the provider. */
	static KeyManagementProvider startWithKeyFiles(TemporaryFolder folder, boolean secondExists) throws Exception {
		String first = folder.getRoot() + "/first.key";
		String second = folder.getRoot() + "/second.key";
		AMPasswordUtil.split(first, second, "split password");
		// These system properties are JVM-wide and stay set after the test ends;
		// MissingKeyFileTest calls this helper to set them its own way.
		System.setProperty("PBKDF2.Password.First.File", first);
		// When secondExists is false, the second setting names a ".missing" file that the split
		// never writes.
		System.setProperty("PBKDF2.Password.Second.File", secondExists ? second : second + ".missing");
		return HostStart.start();
	}
}
