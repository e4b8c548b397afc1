package com.quaberix.ac.password.ant;

import com.quaberix.ac.password.Crypt;

import java.math.BigInteger;
import java.security.SecureRandom;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

/**
 * AMRandomKey Ant task.  Generates and encrypts a random key and outputs it to a specific property.
 */
public class AMRandomKey extends Task {

	private String property;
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
	 * The property to set the generated and encrypted key to.
	 * @param property The property to set the generated, encrypted key to.
	 */
	public void setProperty(String property) {
		this.property = property;
	}
	
	/**
	 * Run the AMRandomKey task.
	 */
	@Override
	public void execute() throws BuildException {
		if (firstPbkdf2PasswordFile == null) {
			throw new BuildException("'firstPbkdf2PasswordFile' attribute not set");
		}
		if (secondPbkdf2PasswordFile == null) {
			throw new BuildException("'secondPbkdf2PasswordFile' attribute not set");
		}
		if (property == null) {
			throw new BuildException("'property' attribute not set");
		}
		
		Crypt c = new Crypt(firstPbkdf2PasswordFile, secondPbkdf2PasswordFile);
		
		// Uniform random value from 0 to 2^160-1 in base 32 (digits 0-9, a-v). It has at most 32
		// characters, since 160/5 = 32, and fewer when the top digits are zero.
		String randomKey = new BigInteger(160, new SecureRandom()).toString(32);  	
		
		// Only the encrypted form leaves the task, and the plain key stays in a local. An existing
		// property is not overwritten.
		getProject().setNewProperty(property, c.encrypt(randomKey));
	}
}
