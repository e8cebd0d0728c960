/*
 * Holds a member's profile and company details as twelve String fields, each with a plain getter
 * and setter and no validation, so any field is null until set. It has eleven fields in common
 * with UserView. This class adds QQ, while UserView carries HEAD_PORTRAIT, SEX and BIRTHDAY
 * instead, so a copy by name between them leaves those fields unset.
 */
package com.meltavo.easyhometextile.api.model;

public class UserInfoView {
	
	private String MEMBER_NAME;
	private String TEL;
	private String MOBILE;
	private String QQ;
	private String EMAIL;
	/**
	 * Kept apart from EMAIL, and nothing here checks that either value is a well-formed address or
	 * that the two differ.
	 */
	private String BACKUP_EMAIL;
	private String ADDRESS;
	private String COMPANY_NAME;
	/**
	 * Stored as a String, so whatever amount text is supplied is kept exactly as given, with no
	 * numeric check.
	 */
	private String REGCAPITAL;
	private String LEGALPERSON;
	private String POSITION;
	private String NICKNAME;
	
	
	public String getMEMBER_NAME() {
		return MEMBER_NAME;
	}
	public void setMEMBER_NAME(String mEMBER_NAME) {
		MEMBER_NAME = mEMBER_NAME;
	}
	public String getTEL() {
		return TEL;
	}
	public void setTEL(String tEL) {
		TEL = tEL;
	}
	public String getMOBILE() {
		return MOBILE;
	}
	public void setMOBILE(String mOBILE) {
		MOBILE = mOBILE;
	}
	public String getQQ() {
		return QQ;
	}
	public void setQQ(String qQ) {
		QQ = qQ;
	}
	public String getEMAIL() {
		return EMAIL;
	}
	public void setEMAIL(String eMAIL) {
		EMAIL = eMAIL;
	}
	public String getBACKUP_EMAIL() {
		return BACKUP_EMAIL;
	}
	public void setBACKUP_EMAIL(String bACKUP_EMAIL) {
		BACKUP_EMAIL = bACKUP_EMAIL;
	}
	public String getADDRESS() {
		return ADDRESS;
	}
	public void setADDRESS(String aDDRESS) {
		ADDRESS = aDDRESS;
	}
	public String getCOMPANY_NAME() {
		return COMPANY_NAME;
	}
	public void setCOMPANY_NAME(String cOMPANY_NAME) {
		COMPANY_NAME = cOMPANY_NAME;
	}
	public String getREGCAPITAL() {
		return REGCAPITAL;
	}
	public void setREGCAPITAL(String rEGCAPITAL) {
		REGCAPITAL = rEGCAPITAL;
	}
	public String getLEGALPERSON() {
		return LEGALPERSON;
	}
	public void setLEGALPERSON(String lEGALPERSON) {
		LEGALPERSON = lEGALPERSON;
	}
	public String getPOSITION() {
		return POSITION;
	}
	public void setPOSITION(String pOSITION) {
		POSITION = pOSITION;
	}
	public String getNICKNAME() {
		return NICKNAME;
	}
	public void setNICKNAME(String nICKNAME) {
		NICKNAME = nICKNAME;
	}
	

}
