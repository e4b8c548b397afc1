/*
 * Loads, by bundle key, the usage text and the result format that Crypt's main method prints.
 */
package com.quaberix.ac.password;

import com.quaberix.ac.password.bundles.CryptPasswordMessages;

public interface CryptStrings {
    
    //Messages
    public static String STR_USAGE = CryptPasswordMessages.getString("CryptStrings.STR_USAGE");
    /**
     * Format string that String.format fills with one argument, the encrypted password.
     */
    public static String STR_RESULT_S = CryptPasswordMessages.getString("CryptStrings.STR_RESULT_S");

}
