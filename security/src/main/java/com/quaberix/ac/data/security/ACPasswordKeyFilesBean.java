/*
 * Holds the two split key file paths, filled through its setters and looked up from the Spring
 * context as "acPasswordKeyFilesBean" by ACPasswordDESCipher.getSplitKeyFiles.
 */
package com.quaberix.ac.data.security;

public class ACPasswordKeyFilesBean {

	private String firstPasswordFile;
	private String secondPasswordFile;
	
	public void setFirstPasswordFile(String firstPasswordFile) {
		this.firstPasswordFile = firstPasswordFile;
	}
	
	public void setSecondPasswordFile(String secondPasswordFile) {
		this.secondPasswordFile = secondPasswordFile;
	}

	public String getFirstPasswordFile() {
		return firstPasswordFile;
	}
	
	public String getSecondPasswordFile() {
		return secondPasswordFile;
	}
	
}
