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

	/**
	 * Prints the encrypted password, or the usage line unless there are three arguments.
	 * @param args first split key file, second split key file, password.
	 */
	public static void main(String[] args) {
		if (args.length != 3) {
			System.out.println(CryptStrings.STR_USAGE);
			return;
		}
		System.out.println(String.format(CryptStrings.STR_RESULT_S, new Crypt(args[0], args[1]).encrypt(args[2])));
	}

}
