package com.quaberix.ac.data.security;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ACKeyManagementProviderMissingKeyFileTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test(expected = NullPointerException.class)
	public void keyFileThatDoesNotExistEndsInNullPointerException() throws Exception {
		ACKeyManagementProviderTest.startWithKeyFiles(folder, false).encrypt("changeit");
	}
}
