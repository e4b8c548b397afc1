/*
 * Implements the platform's key-management contract by passing each call to a per-thread
 * ACPasswordDESCipher. Each cipher is built on first use from the split key files that
 * ACPasswordDESCipher.getSplitKeyFiles resolves, and that lookup throws if the paths or files are
 * missing.
 */
package com.quaberix.ac.data.security;

import com.hp.ov.cwc.security.KeyManagementProvider;

public class ACKeyManagementProvider implements KeyManagementProvider{

	/**
	 * Cipher objects keep state between calls, so each thread gets its own instance. Encrypting
	 * and decrypting instances live in separate maps because a cipher's mode is fixed when it is
	 * constructed.
	 */
	private ThreadLocal<ACPasswordDESCipher> encryptors = new ThreadLocal<ACPasswordDESCipher>();	
	private ThreadLocal<ACPasswordDESCipher> decryptors = new ThreadLocal<ACPasswordDESCipher>();	

	@Override
	public String encrypt(String plainText) {
		ACPasswordDESCipher encryptor = encryptors.get();
		if(encryptor == null){
			String[] keyFiles = ACPasswordDESCipher.getSplitKeyFiles();
			encryptor = new ACPasswordDESCipher(keyFiles[0],keyFiles[1],true);
			encryptors.set(encryptor);
		}
		return encryptor.encrypt(plainText);
	}

	@Override
	public String decrypt(String cipherText) {
		ACPasswordDESCipher decryptor = decryptors.get();
		if(decryptor == null){
			String[] keyFiles = ACPasswordDESCipher.getSplitKeyFiles();
			decryptor = new ACPasswordDESCipher(keyFiles[0],keyFiles[1], false);
			decryptors.set(decryptor);
		}
		return decryptor.decrypt(cipherText);
	}
}
