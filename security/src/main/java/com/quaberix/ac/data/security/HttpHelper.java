/*
 * Builds and parses HTTP Basic authentication header values. The user name is URL-encoded before
 * it is joined with ":" and URL-decoded on extraction, so a colon in the name is never taken for
 * the separator. The password is left as is and may itself contain colons. Credentials are turned
 * into UTF-8 bytes before Base64, and the Base64 token is treated as ASCII.
 */
package com.quaberix.ac.data.security;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class HttpHelper {
    // Encoding of the user name and password before Base64 encoding.
    private static final String HTTP_HEADER_ENCODING = "UTF-8";

    // Encoding of the Base64 token itself.
    private static final String DEFAULT_ENCODING = "US-ASCII";
    private static final Log log = LogFactory.getLog(HttpHelper.class);

    public static final String HEADER_AUTHORIZATION = "Authorization";

    /**
     * This method builds the value of a basic authentication header: "Basic " followed by the base64 encoded
     * "username:password", the user name URL-encoded as extractHttpBasicAuthentication decodes it.
     * 
     * @param username
     * @param password
     * @return the header value, or null if username is null.
     */
    public static String buildHttpBasicAuthentication(String username, String password) {
        if (username == null) {
            return null;
        }

        // Example: user "a:b" with password "c:d" becomes "a%3Ab:c:d" before Base64. A null
        // password is appended as the text "null".
        StringBuffer buffer = new StringBuffer();
        try {
            buffer.append(URLEncoder.encode(username, HTTP_HEADER_ENCODING)).append(":").append(password);
            return "Basic " + new String(Base64.encodeBase64(buffer.toString().getBytes(HTTP_HEADER_ENCODING)),
                    DEFAULT_ENCODING);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null; // should never come here.
        }
    }

    /**
     * This method extract username, and password from an HTTP header starting with "Basic ", and
     * assumes that we do not care about the realm.
     * 
     * @param authorizationHeader
     * @return an array of user name and password; both entries are null if the header does not start with
     *         "Basic " or contains no ":".
     */
    public static String[] extractHttpBasicAuthentication(String authorizationHeader) {
        String[] userPwd = new String[2];
        final String prefix = "Basic ";
        // The prefix check is case-sensitive, so a header starting with "basic " returns both
        // entries as null.
        if (authorizationHeader == null || !authorizationHeader.startsWith(prefix)) {
            return userPwd;
        }

        String encodedString = authorizationHeader.substring(prefix.length());
        try {
            String basicToken = new String(Base64.decodeBase64(encodedString.getBytes(DEFAULT_ENCODING)),
                    HTTP_HEADER_ENCODING);

            final String userNameEndMarker = ":";
            // Splits at the first colon: "a%3Ab:c:d" gives user "a%3Ab", decoded below to "a:b",
            // and password "c:d".
            int index = basicToken.indexOf(userNameEndMarker);
            if (index == -1) {
                return userPwd;
            }

            // URLDecoder also turns "+" into a space, matching URLEncoder's encoding of spaces; a
            // malformed "%" sequence throws IllegalArgumentException.
            userPwd[0] = URLDecoder.decode(basicToken.substring(0, index), HTTP_HEADER_ENCODING);
            userPwd[1] = basicToken.substring(index + userNameEndMarker.length(), basicToken.length());
        } catch (UnsupportedEncodingException e) {
            log.error("Cannot decode header", e);
            // Rethrown unchecked so callers need not declare the checked encoding exception.
            throw new IllegalArgumentException("Cannot decode header, see log for more detail.", e);
        }
        return userPwd;
    }
}
