package com.quaberix.ac.password.ant;

import com.quaberix.ac.password.Crypt;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

/**
 * AMCrypt Ant task.  Encrpyts and outputs a message to a specific property.
 */
public class AMCrypt extends Task {

	private String password;
	private String property;
	private String firstPbkdf2PasswordFile;
	private String secondPbkdf2PasswordFile;
	
	/**
	 * First password file to split.
	 * @see {@link com.quaberix.ac.data.security.AMPasswordUtil#split(String, String, String)}
	 * @param firstPbkdf2PasswordFile First split password file.
	 */
	public void setFirstPbkdf2PasswordFile(String firstPbkdf2PasswordFile) {
		this.firstPbkdf2PasswordFile = firstPbkdf2PasswordFile;
	}
	
	/**
	 * Second password file to split.
	 * @see {@link com.quaberix.ac.data.security.AMPasswordUtil#split(String, String, String)}
	 * @param secondPbkdf2PasswordFile Second split password file.
	 */
	public void setSecondPbkdf2PasswordFile(String secondPbkdf2PasswordFile) {
		this.secondPbkdf2PasswordFile = secondPbkdf2PasswordFile;
	}
	
	/**
	 * The password to encrypt and set.
	 * @param password The password to encrypt and set.
	 */
	public void setPassword(String password) {
		this.password = password;
	}
	
	/**
	 * The property to set the encrypted value to.
	 * @param property The property to set the encrypted value to.
	 */
	public void setProperty(String property) {
		this.property = property;
	}
	
	/**
	 * Run the AMCrypt task.
	 */
    @Override
	public void execute() throws BuildException {
		// All four attributes are checked before Crypt is built, so a missing one fails the build
		// by name and nothing is encrypted.
		if (firstPbkdf2PasswordFile == null) {
			throw new BuildException("'firstPbkdf2PasswordFile' attribute not set");
		}
		if (secondPbkdf2PasswordFile == null) {
			throw new BuildException("'secondPbkdf2PasswordFile' attribute not set");
		}
		if (password == null) {
			throw new BuildException("'password' attribute not set");
		}
		if (property == null) {
			throw new BuildException("'property' attribute not set");
		}
		
		// A new cipher is built from the two split files on every run; nothing is kept between
		// executions.
		Crypt c = new Crypt(firstPbkdf2PasswordFile, secondPbkdf2PasswordFile);
		
		// setNewProperty leaves an already defined property unchanged, as Ant properties are
		// immutable, so an earlier value wins over this result.
		getProject().setNewProperty(property, c.encrypt(password));
	}
}
