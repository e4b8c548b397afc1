/*
 * Encrypts and decrypts password strings with triple DES in CBC mode, producing and reading Base64
 * text. The key comes from two split key files: AMPasswordUtil.combine rebuilds the secret from
 * their shares and derive stretches it with PBKDF2, and the result is kept in a static field
 * shared by all instances. Each instance holds one Cipher fixed to encrypt or decrypt mode, so the
 * caller picks the mode at construction and must then call the matching method. getSplitKeyFiles
 * resolves the file paths from a Spring bean and caches them before any instance is built.
 */
package com.quaberix.ac.data.security;

import com.hp.ov.cwc.platform.spring.SpringContextUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.context.ApplicationContext;

public class ACPasswordDESCipher {

	/**
	 * Stays null when construction failed; encrypt and decrypt check it before use.
	 */
	private Cipher fEncrypterOrDecrypter;
	/** The algorithm used to encrypt passwords.*/
	private static final String STR_PASSWORD_ENCODING_ALGORITHM_3DES = "DESede/CBC/PKCS5Padding";
	private static final String STR_ALGORITHM = "DESede";
	/**
	 * Cached paths filled by getSplitKeyFiles: index 0 holds the first share file and index 1 the
	 * second.
	 */
	private static String[] splitKeyFiles = new String[2];
	private static final Log sLogger = LogFactory.getLog(ACPasswordDESCipher.class);
	/**
	 * Derived once and shared by every instance, so only the key files given to the first
	 * successful construction count. Later constructions with other files reuse this key.
	 */
	private static SecretKey key;


	/*Implementation specific to the triple DES algorithm
	 * Flag bForEncryption tells whether we are interested in encryption or decryption.
	 * */
	public ACPasswordDESCipher(String splitKeyFile1, String splitKeyFile2, boolean bForEncryption) {

		try {
			if (key == null) {
				// derive returns 32 bytes (256 PBKDF2 bits), and DESedeKeySpec reads only the
				// first 24 of them as the three 8-byte DES keys.
				byte[] rawKey = AMPasswordUtil.derive(AMPasswordUtil.combine(splitKeyFile1, splitKeyFile2), "2t3nvjs", 3000,  32);
				DESedeKeySpec keyspec = new DESedeKeySpec(rawKey);
				key = SecretKeyFactory.getInstance(STR_ALGORITHM).generateSecret(keyspec);
			}
			// Eight bytes match the 3DES block size, and both modes use the same fixed IV, so
			// decryption needs nothing beyond the key.
			IvParameterSpec  iv = new IvParameterSpec (new byte[8]);
			fEncrypterOrDecrypter = Cipher.getInstance(STR_PASSWORD_ENCODING_ALGORITHM_3DES);
			// doFinal returns the cipher to this initialized state, so one instance can serve many
			// calls in sequence, but not at the same time.
			fEncrypterOrDecrypter.init(bForEncryption ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, key, iv);
			
		} catch (InvalidAlgorithmParameterException e) {
			sLogger.fatal("Error initializing password encryption algorithm", e);
		} catch (NoSuchPaddingException e) {
			sLogger.fatal("Error initializing password encryption algorithm", e);
		} catch (NoSuchAlgorithmException e) {
			sLogger.fatal("Error initializing password encryption algorithm", e);
		} catch (InvalidKeyException e) {
			sLogger.fatal("Error initializing password encryption algorithm", e);
		} catch (UnsupportedEncodingException e) {
			sLogger.fatal("Error initializing password encryption algorithm", e);
		} catch (InvalidKeySpecException e) {
			sLogger.fatal("Error initializing password encryption algorithm", e);
		} catch (IOException e) {
			sLogger.fatal("Error initializing password encryption algorithm", e);
		} 
	}
	
	
	protected String encrypt(String plainText)  {
		// A failed setup makes encrypt throw, whereas decrypt in the same case logs and returns
		// null.
		if (fEncrypterOrDecrypter == null) {
			throw new IllegalStateException("Error initializing password encryption algorithm, see log for more detail.");
		}
		try {
			// Example: "abc" is 3 bytes, PKCS5 pads it to one 8-byte block, and the Base64 of 8
			// bytes is 12 characters.
			byte[] enc = fEncrypterOrDecrypter.doFinal(plainText.getBytes("UTF8"));
			return new String(Base64.encodeBase64(enc), "UTF8");
		} catch (BadPaddingException e) {
			sLogger.fatal("Error encrypting/encoding password ", e);
		} catch (IllegalBlockSizeException e) {
			sLogger.fatal("Error encrypting/encoding password ", e);
		} catch (UnsupportedEncodingException e) {
			sLogger.fatal("Error encrypting/encoding password ", e);
		}
		// Reached only after a logged failure, so callers must expect null here.
		return null;
	}
	
	protected String decrypt(String cipherText) {
		try {
			// Text encrypted under a different key normally fails the padding check and ends in a
			// logged null rather than an exception.
			byte[] dec = Base64.decodeBase64(cipherText.getBytes("UTF8"));
			if(fEncrypterOrDecrypter != null){
				return new String(fEncrypterOrDecrypter.doFinal(dec), "UTF8");
			}
			else
			{
				sLogger.fatal("Error decrypting/decoding password ");
			}
		} catch (BadPaddingException e) {
			sLogger.fatal("Error decrypting/decoding password ", e);
		} catch (IllegalBlockSizeException e) {
			sLogger.fatal("Error decrypting/decoding password ", e);
		} catch (UnsupportedEncodingException e) {
			sLogger.fatal("Error decrypting/decoding password ", e);
		} 
		return null;
	}
	
	
	/**
	 * This method returns decrypted String passed
	 * 
	 * @param splitKeyFile1
	 *            - First Key File.
	 * @param splitKeyFile2
	 *            - Second Key File.
	 * @param strCrypted
	 *            - String to be decrypted.
	 * @return String decrypted String.
	 */
	public static String decryptPassword(String splitKeyFile1, String splitKeyFile2, String strCrypted) {
		// Builds a throwaway decrypt instance. Because the key is static, the files passed here
		// are used only if no key has been derived yet.
		return new ACPasswordDESCipher(splitKeyFile1, splitKeyFile2, false).decrypt(strCrypted);
		
	}
	
	/**
	 * This method returns split key file names, read from ACPasswordKeyFilesBean
	 * 
	 * @return String[].
	 */
	public static String[] getSplitKeyFiles() {
		// Resolution runs only while a slot is empty; once both paths are set, later calls return
		// the cache without checking the files again.
		if (splitKeyFiles[0] == null
				|| splitKeyFiles[1] == null) {
			ApplicationContext applicationContext = SpringContextUtil.getApplicationContext();
    		ACPasswordKeyFilesBean acPasswordKeyFilesBean = (ACPasswordKeyFilesBean)applicationContext.getBean("acPasswordKeyFilesBean");
    		if(acPasswordKeyFilesBean != null){
    			splitKeyFiles[0] = acPasswordKeyFilesBean.getFirstPasswordFile();
    			splitKeyFiles[1] = acPasswordKeyFilesBean.getSecondPasswordFile();
    		}
			if (splitKeyFiles[0] == null
					|| splitKeyFiles[1] == null) {
				sLogger.error("'PBKDF2.Password.First.File' and/or 'PBKDF2.Password.Second.File' not specified.");
				// Missing configuration is reported as a NullPointerException after logging, so
				// the first encrypt or decrypt through ACKeyManagementProvider fails.
				throw new NullPointerException();
			}
			File file = new File(splitKeyFiles[0]);
			if (!file.exists()) {
				sLogger.error("The file specified by 'PBKDF2.Password.First.File' doesn't exist.");
				throw new NullPointerException();
			}
			file = new File(splitKeyFiles[1]);
			if (!file.exists()) {
				sLogger.error("The file specified by 'PBKDF2.Password.Second.File' doesn't exist.");
				throw new NullPointerException();
			}
		}
		// Returns the shared static array itself, so writing into it changes the paths for every
		// later caller.
		return splitKeyFiles;
		
	}
}
