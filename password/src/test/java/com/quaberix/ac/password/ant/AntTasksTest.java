/*
 * Runs the split, crypt and random-key tasks against one Project. Before each test a fresh pair of
 * key files is split, and the other tasks read that pair. They store their encrypted output as
 * project properties, which the tests decrypt with ACPasswordDESCipher. Failure cases expect a
 * BuildException whose message names the first unset attribute.
 */
package com.quaberix.ac.password.ant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.quaberix.ac.data.security.ACPasswordDESCipher;
import com.quaberix.ac.data.security.AMPasswordUtil;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Each task run as Ant runs it: in a Project, its attributes set, then execute().
 */
public class AntTasksTest {

	/**
	 * Matches a key of 1 to 32 characters, each a digit or a letter from a to v.
	 */
	private static final String BASE_32_KEY = "[0-9a-v]{1,32}";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * JUnit makes a new test instance for each test, so every test gets an unshared Project,
	 * initialised in the setup method.
	 */
	private final Project project = new Project();
	private String first;
	private String second;

	@Before
	public void splitNewPassword() {
		project.init();
		// The keys folder is never created here, so setup only passes if the split task creates
		// missing parent folders.
		first = folder.getRoot() + "/keys/first.key";
		second = folder.getRoot() + "/keys/second.key";
		AMSplitPassword split = task(new AMSplitPassword());
		split.setFirstPbkdf2PasswordFile(first);
		split.setSecondPbkdf2PasswordFile(second);
		// No password attribute is set, so the split task must make its own; the first test checks
		// that the two files combine into a base-32 key.
		split.execute();
	}

	@Test
	public void splitPasswordWritesTwoKeyFilesThatCombine() throws Exception {
		assertTrue(AMPasswordUtil.combine(first, second).matches(BASE_32_KEY));
	}

	@Test
	public void cryptAndRandomKeyPropertiesDecrypt() {
		AMCrypt crypt = task(new AMCrypt());
		crypt.setFirstPbkdf2PasswordFile(first);
		crypt.setSecondPbkdf2PasswordFile(second);
		crypt.setPassword("changeit");
		crypt.setProperty("encrypted.password");
		crypt.execute();
		assertEquals("changeit", decrypt("encrypted.password"));

		AMRandomKey randomKey = task(new AMRandomKey());
		randomKey.setFirstPbkdf2PasswordFile(first);
		randomKey.setSecondPbkdf2PasswordFile(second);
		randomKey.setProperty("encrypted.key");
		randomKey.execute();
		assertTrue(decrypt("encrypted.key").matches(BASE_32_KEY));
	}

	@Test
	public void missingAttributeFailsByNameAndSetPropertyKeepsItsValue() {
		AMSplitPassword split = task(new AMSplitPassword());
		split.setFirstPbkdf2PasswordFile(first);
		// Only the second file is missing here, so it is the attribute that must be named.
		assertFailsNaming(split, "secondPbkdf2PasswordFile");

		AMCrypt crypt = task(new AMCrypt());
		crypt.setFirstPbkdf2PasswordFile(first);
		crypt.setSecondPbkdf2PasswordFile(second);
		crypt.setProperty("encrypted.password");
		// The property is set but the password is not, so the failure names password.
		assertFailsNaming(crypt, "password");

		AMRandomKey randomKey = task(new AMRandomKey());
		// With nothing set, the first key file is named, which shows that the key files are
		// checked before the property.
		assertFailsNaming(randomKey, "firstPbkdf2PasswordFile");
		randomKey.setFirstPbkdf2PasswordFile(first);
		randomKey.setSecondPbkdf2PasswordFile(second);
		assertFailsNaming(randomKey, "property");

		// The property is set before the task runs. The task must leave it unchanged, keeping
		// Ant's write-once treatment of properties.
		project.setProperty("encrypted.key", "earlier");
		randomKey.setProperty("encrypted.key");
		randomKey.execute();
		assertEquals("earlier", project.getProperty("encrypted.key"));
	}

	/**
	 * The project must be attached before execute, because the tasks read and set properties
	 * through it.
	 */
	private <T extends Task> T task(T task) {
		task.setProject(project);
		return task;
	}

	private String decrypt(String property) {
		return ACPasswordDESCipher.decryptPassword(first, second, project.getProperty(property));
	}

	private static void assertFailsNaming(Task task, String attribute) {
		try {
			task.execute();
			fail("no BuildException for " + attribute);
		} catch (BuildException e) {
			assertEquals("'" + attribute + "' attribute not set", e.getMessage());
		}
	}
}
