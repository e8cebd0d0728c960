/*
 * Holds a member's full profile as fourteen String fields: the eleven it shares with UserInfoView
 * plus HEAD_PORTRAIT, SEX and BIRTHDAY, each behind a plain getter and setter. No field has a
 * default or a check, so each stays null until its setter runs. Every value, including BIRTHDAY
 * and SEX, is text, and any date parsing or code lookup is left to callers.
 */
package com.meltavo.easyhometextile.api.model;

public class UserView {
	
	private String MEMBER_NAME;
	private String POSITION;
	private String TEL;
	private String MOBILE;
	private String EMAIL;
	private String BACKUP_EMAIL;
	private String ADDRESS;
	private String COMPANY_NAME;
	private String REGCAPITAL;
	private String LEGALPERSON;
	/**
	 * Stored as a plain String, and the class neither loads nor checks what it refers to.
	 */
	private String HEAD_PORTRAIT;
	private String NICKNAME;
	private String SEX;
	/**
	 * BIRTHDAY is a String, so ordering by it compares characters, and dates sort correctly only
	 * if every value uses one fixed-width layout.
	 */
	private String BIRTHDAY;
	
	public String getBIRTHDAY() {
		return BIRTHDAY;
	}
	public void setBIRTHDAY(String bIRTHDAY) {
		BIRTHDAY = bIRTHDAY;
	}
	public String getHEAD_PORTRAIT() {
		return HEAD_PORTRAIT;
	}
	public void setHEAD_PORTRAIT(String hEAD_PORTRAIT) {
		HEAD_PORTRAIT = hEAD_PORTRAIT;
	}
	public String getNICKNAME() {
		return NICKNAME;
	}
	public void setNICKNAME(String nICKNAME) {
		NICKNAME = nICKNAME;
	}
	public String getSEX() {
		return SEX;
	}
	public void setSEX(String sEX) {
		SEX = sEX;
	}
	public String getCOMPANY_NAME() {
		return COMPANY_NAME;
	}
	public void setCOMPANY_NAME(String cOMPANY_NAME) {
		COMPANY_NAME = cOMPANY_NAME;
	}
	public String getLEGALPERSON() {
		return LEGALPERSON;
	}
	public void setLEGALPERSON(String lEGALPERSON) {
		LEGALPERSON = lEGALPERSON;
	}
	public String getREGCAPITAL() {
		return REGCAPITAL;
	}
	public void setREGCAPITAL(String rEGCAPITAL) {
		REGCAPITAL = rEGCAPITAL;
	}
	public String getADDRESS() {
		return ADDRESS;
	}
	public void setADDRESS(String aDDRESS) {
		ADDRESS = aDDRESS;
	}
	public String getBACKUP_EMAIL() {
		return BACKUP_EMAIL;
	}
	public void setBACKUP_EMAIL(String bACKUP_EMAIL) {
		BACKUP_EMAIL = bACKUP_EMAIL;
	}
	public String getMOBILE() {
		return MOBILE;
	}
	public void setMOBILE(String mOBILE) {
		MOBILE = mOBILE;
	}
	public String getTEL() {
		return TEL;
	}
	public void setTEL(String tEL) {
		TEL = tEL;
	}
	public String getEMAIL() {
		return EMAIL;
	}
	public void setEMAIL(String eMAIL) {
		EMAIL = eMAIL;
	}
	public String getMEMBER_NAME() {
		return MEMBER_NAME;
	}
	public void setMEMBER_NAME(String mEMBER_NAME) {
		MEMBER_NAME = mEMBER_NAME;
	}
	public String getPOSITION() {
		return POSITION;
	}
	public void setPOSITION(String pOSITION) {
		POSITION = pOSITION;
	}
	
	

}
