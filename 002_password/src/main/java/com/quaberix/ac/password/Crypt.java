package com.quaberix.ac.password;

import com.quaberix.ac.data.security.ACPasswordDESCipher;

/**
 * Encrypt.
 */
public class Crypt extends ACPasswordDESCipher {

	/**
	 * Construct the class.
	 * @param splitKeyFile1 first pbkdf2Password file.
	 * @param splitKeyFile2 second pbkdf2Password file.
	 */
	public Crypt(String splitKeyFile1, String splitKeyFile2) {
		// Both split file paths are passed on unchanged; the meaning of the third argument is set
		// by ACPasswordDESCipher.
		super(splitKeyFile1, splitKeyFile2, true);
	}
	
	/**
	 * Encrypt the given string.
	 * @return Returns the encrypted string.
	 */
	@Override
    public String encrypt(String str) {
		return super.encrypt(str);
	}

}
