package com.quaberix.ac.password.ant;

import com.quaberix.ac.data.security.AMPasswordUtil;

import java.io.IOException;
import java.math.BigInteger;
import java.security.SecureRandom;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

/**
 * AMSplitPassword Ant task.  Generates a random password and splits it into two password files.
 */
public class AMSplitPassword extends Task {

	private String firstPbkdf2PasswordFile;
	private String secondPbkdf2PasswordFile;
		
	/**
	 * The first split password file.
	 * @see {@link com.quaberix.ac.data.security.AMPasswordUtil#split}
	 * @param firstPbkdf2PasswordFile The first split password file.
	 */
	public void setFirstPbkdf2PasswordFile(String firstPbkdf2PasswordFile) {
		this.firstPbkdf2PasswordFile = firstPbkdf2PasswordFile;
	}
	
	/**
	 * The second split password file.
	 * @see {@link com.quaberix.ac.data.security.AMPasswordUtil#split}
	 * @param secondPbkdf2PasswordFile The second split password file.
	 */
	public void setSecondPbkdf2PasswordFile(String secondPbkdf2PasswordFile) {
		this.secondPbkdf2PasswordFile = secondPbkdf2PasswordFile;
	}
	
	/**
	 * Run the AMSplitPassword task.
	 */
	@Override
	public void execute() throws BuildException {
		// Both paths are checked before any random value is made or split is called.
		if (firstPbkdf2PasswordFile == null) {
			throw new BuildException("'firstPbkdf2PasswordFile' attribute not set");
		}
		if (secondPbkdf2PasswordFile == null) {
			throw new BuildException("'secondPbkdf2PasswordFile' attribute not set");
		}
			
		// Same 160-bit base-32 format as AMRandomKey. It has up to 32 characters, and is shorter
		// when leading digits are zero.
		String randomPassword = new BigInteger(160, new SecureRandom()).toString(32);
		try {
			AMPasswordUtil.split(firstPbkdf2PasswordFile, secondPbkdf2PasswordFile, randomPassword);
		} catch (IOException e) {
			// Wrapping the IOException in a BuildException fails the Ant build and keeps the
			// original cause.
			throw new BuildException(e);
		}
		
	}
}
