/*
 * Expects encrypting to fail in two ways. A provider whose second key file path names no file
 * throws NullPointerException. A cipher given two files that were never written throws
 * IllegalStateException.
 */
package com.quaberix.ac.data.security;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Key files that can't be read. No key is cached in this class's JVM, so each case reaches the key files. */
public class MissingKeyFileTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test(expected = NullPointerException.class)
	public void keyFileThatDoesNotExistEndsInNullPointerException() throws Exception {
		// The first key file exists and only the second setting points at a file that is missing.
		ACKeyManagementProviderTest.startWithKeyFiles(folder, false).encrypt("changeit");
	}

	@Test(expected = IllegalStateException.class)
	public void cipherWhoseKeyFileCannotBeReadFailsToEncrypt() {
		// The folder is left empty, so neither key file exists when the cipher tries to read them.
		new ACPasswordDESCipher(folder.getRoot() + "/first.key", folder.getRoot() + "/second.key", true).encrypt("changeit");
	}
}
