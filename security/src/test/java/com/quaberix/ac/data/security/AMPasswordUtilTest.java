/*
 * Checks that splitting a password into two key files and combining them gives it back, both for a
 * short password and for a 32-character base-32 one.
 */
package com.quaberix.ac.data.security;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AMPasswordUtilTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void splitThenCombineGivesEachPasswordBack() throws Exception {
		for (String password : new String[] {"changeit", "0123456789abcdefghijklmnopqrstuv"}) {
			// Each password gets its own subfolder, so the second round cannot read the first
			// round's files; the split must create those subfolders.
			String first = folder.getRoot() + "/" + password + "/first.key";
			String second = folder.getRoot() + "/" + password + "/second.key";
			AMPasswordUtil.split(first, second, password);
			assertEquals(password, AMPasswordUtil.combine(first, second));
		}
	}
}
