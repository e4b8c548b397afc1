/*
 * Splits a password into two secret shares stored in separate files, rebuilds the password from
 * those files, and stretches the result into key bytes with PBKDF2. The scheme is 2-of-2 secret
 * sharing, and split and combine build the same PublicInfo from getPublicInfo, so both work with
 * the same prime. Shares are written in order: the first to the first file, the second to the
 * second. combine must read the files in that same order because it tags them as shares 1 and 2.
 * ACPasswordDESCipher calls combine and then derive to get its key.
 */
package com.quaberix.ac.data.security;

import com.tiemens.secretshare.engine.SecretShare;
import com.tiemens.secretshare.math.BigIntUtilities;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class AMPasswordUtil {

	/**Splits password into two secrets*/
	public static void split(String firstSplitKeyFile, String secondSplitKeyFile, String password) throws IOException {

		// this info object must be given to all instances of SecretShare
		// that need to be able to split or combine
		SecretShare.PublicInfo infoShared = getPublicInfo();

		// the object needed to split or combine
		SecretShare ss = new SecretShare(infoShared);

		// used to harden the splitting process
		Random rand = new SecureRandom();

		// split returns the two shares
		SecretShare.SplitSecretOutput out = ss.split(BigIntUtilities.Human.createBigInteger(password), rand);

		// A 2-of-2 split yields exactly two shares, and neither one alone gives back the password.
		List<SecretShare.ShareInfo> shares = out.getShareInfos();

		// each share is stored in its own file in checksum form
		SecretShare.ShareInfo shareInfo = shares.get(0);
		// The share is stored in checksum text form, which Checksum.createBigInteger in combine
		// parses back.
		writeFile(firstSplitKeyFile, BigIntUtilities.Checksum.createMd5CheckSumString(shareInfo.getShare()));

		shareInfo = shares.get(1);
		writeFile(secondSplitKeyFile, BigIntUtilities.Checksum.createMd5CheckSumString(shareInfo.getShare()));

	}

	public static String combine(String splitKeyFile1, String splitKeyFile2) throws IOException {

		// Only the first line of each file is read, so a share must sit on one line; an empty file
		// gives null here.
		String file1Content = readKeyFromFile(splitKeyFile1);
		String file2Content = readKeyFromFile(splitKeyFile2);



		SecretShare.PublicInfo infoShared = getPublicInfo();

		// the object needed to split or combine
		SecretShare ss = new SecretShare(infoShared);

		// to recombine, we need to store a list of shares
		List<SecretShare.ShareInfo> shares = new ArrayList<SecretShare.ShareInfo>();

		// make the first share
		SecretShare.ShareInfo shareInfo1 = new SecretShare.ShareInfo(1,
				BigIntUtilities.Checksum.createBigInteger(file1Content), infoShared);
		// Index 1 must go with the share that split wrote to the first file. Swapping the two
		// files combines to a different value, not the password.
		shares.add(shareInfo1);

		// make the 2nd share
		SecretShare.ShareInfo shareInfo2 = new SecretShare.ShareInfo(2,
				BigIntUtilities.Checksum.createBigInteger(file2Content), infoShared);
		shares.add(shareInfo2);

		// recombine the two shares
		SecretShare.CombineOutput out = ss.combine(shares);

		// Turns the recovered number back into the original password text.
		return BigIntUtilities.Human.createHumanString(out.getSecret());
	}

	/**
	 * Creates missing parent directories first. FileWriter then overwrites any existing file using
	 * the platform default charset.
	 */
	private static void writeFile(String fileName, String key) throws IOException {
		BufferedWriter bw = null;
		try {
			File file = new File(fileName);
			File parent = file.getParentFile();
			if(parent != null && !parent.exists()){
				parent.mkdirs();
			}
			bw = new BufferedWriter(new FileWriter(file));
			bw.write(key);

		} finally {

			if (bw != null) {
				// Closing flushes the buffered text; without it the file could be left empty.
				bw.close();
			}
		}

	}

	public static String readKeyFromFile(String splitKeyFile) throws FileNotFoundException, IOException {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(splitKeyFile));
			return reader.readLine();
		} finally {
			if (reader != null) {
				reader.close();
			}
		}

	}
	
	 /**
	  * Runs PBKDF2 with HMAC-SHA1 over the UTF-8 salt. nKeyLen is in bytes and is multiplied by 8
	  * because PBEKeySpec takes bits; for example, 32 becomes 256 bits and returns a 32-byte
	  * array.
	  */
	 public static byte[] derive( String strPassword,
	            String strSalt, int nIterations, int nKeyLen)
	            throws NoSuchAlgorithmException, InvalidKeySpecException,
	            UnsupportedEncodingException {
	        SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
	        KeySpec keySpec = new PBEKeySpec(strPassword.toCharArray(), strSalt.getBytes("UTF-8"), nIterations, nKeyLen * 8);
	        SecretKey secretKey = factory.generateSecret(keySpec);
	        return secretKey.getEncoded();
	    }


	// this method returns an instance of SecretShare.PublicInfo
	// for a 2-of-2 split of secrets up to 384 bits
	private static SecretShare.PublicInfo getPublicInfo() {
		// Both shares are needed to recreate the secret and only two exist, so losing either file
		// loses the password.
		final int numberOfRequiredSharesToRecreate = 2;
		final int totalNumberOfShares = 2;

		return new SecretShare.PublicInfo(numberOfRequiredSharesToRecreate,
				totalNumberOfShares, SecretShare.getPrimeUsedFor384bitSecretPayload(), "");
	}

}
