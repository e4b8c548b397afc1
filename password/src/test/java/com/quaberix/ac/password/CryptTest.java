/*
 * Tests Crypt both by calling it directly and through main. Each result must decrypt back with
 * ACPasswordDESCipher when given the same two key files, which are split from a fixed password.
 * main's output is caught by swapping System.out, and with only two arguments main must print just
 * the usage string.
 */
package com.quaberix.ac.password;

import static org.junit.Assert.assertEquals;

import com.quaberix.ac.data.security.ACPasswordDESCipher;
import com.quaberix.ac.data.security.AMPasswordUtil;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CryptTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void encryptedPasswordDecryptsBack() throws Exception {
		String first = folder.getRoot() + "/first.key";
		String second = folder.getRoot() + "/second.key";
		AMPasswordUtil.split(first, second, "split password");

		String encrypted = new Crypt(first, second).encrypt("changeit");
		assertEquals("changeit", ACPasswordDESCipher.decryptPassword(first, second, encrypted));

		String printed = runMain(first, second, "p@ss:wörd");
		// The encrypted text is taken as the last space-separated word. The next line then checks
		// that the whole output is exactly the result format filled with that word, so main prints
		// nothing else.
		String result = printed.substring(printed.lastIndexOf(' ') + 1);
		assertEquals(String.format(CryptStrings.STR_RESULT_S, result), printed);
		assertEquals("p@ss:wörd", ACPasswordDESCipher.decryptPassword(first, second, result));
	}

	@Test
	public void mainWithTooFewArgumentsPrintsUsage() throws Exception {
		assertEquals(CryptStrings.STR_USAGE, runMain("first.key", "second.key"));
	}

	private static String runMain(String... args) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The output is encoded and later decoded as UTF-8, so the non-ASCII letter in the
		// password survives the capture.
		System.setOut(new PrintStream(bytes, true, "UTF-8"));
		try {
			Crypt.main(args);
		} finally {
			// System.out is restored even when main throws, so later tests still print to the
			// console.
			System.setOut(out);
		}
		// trim drops the line ending that println adds, so the output can be compared with the
		// bare format strings.
		return bytes.toString("UTF-8").trim();
	}
}
