/*
 * Checks the Basic authentication helpers. Building and then extracting must return user and
 * password unchanged. Another scheme, or a token with no colon, gives a two-element array of
 * nulls, and a null user builds null.
 */
package com.quaberix.ac.data.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import org.apache.commons.codec.binary.Base64;
import org.junit.Test;

public class HttpHelperTest {

	@Test
	public void buildThenExtractGivesUserAndPasswordBack() {
		String header = HttpHelper.buildHttpBasicAuthentication("domain\\jo:e+1%", "pa:ss word");
		// Both the user and the password contain a colon, plus a backslash, a plus, a percent sign
		// or a space, and each must come back whole.
		assertArrayEquals(new String[] {"domain\\jo:e+1%", "pa:ss word"}, HttpHelper.extractHttpBasicAuthentication(header));
	}

	@Test
	public void headerWithoutBasicPrefixOrColonGivesTwoNulls() throws Exception {
		assertArrayEquals(new String[2], HttpHelper.extractHttpBasicAuthentication("Bearer " + base64("user:pw")));
		assertArrayEquals(new String[2], HttpHelper.extractHttpBasicAuthentication("Basic " + base64("userpw")));
	}

	@Test
	public void nullUserNameBuildsNull() {
		assertNull(HttpHelper.buildHttpBasicAuthentication(null, "pw"));
	}

	private static String base64(String token) throws Exception {
		return Base64.encodeBase64String(token.getBytes("UTF-8"));
	}
}
