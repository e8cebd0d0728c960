/*
 * Holds one education entry for a member: member id, degree, school, major, and start and end
 * dates.
 */
package com.meltavo.easyhometextile.api.model;

/**
 * 用户教育信息
 */
public class EducationInfoView {
	private String MEMBER_ID;//会员系统内码
	private String EDUCATIONAL;//学历
	private String SCHOOL_NAME;//学校名称
	private String FACULTIES;//专业名称
	/**
	 * Both dates are plain strings with no format checked here, so the ordering of dates is up to
	 * whoever produces them.
	 */
	private String BEGIN_DATE;//起始时间
	private String END_DATE;//毕业时间
	
	
	public String getMEMBER_ID() {
		return MEMBER_ID;
	}
	public void setMEMBER_ID(String mEMBER_ID) {
		MEMBER_ID = mEMBER_ID;
	}
	public String getEDUCATIONAL() {
		return EDUCATIONAL;
	}
	public void setEDUCATIONAL(String eDUCATIONAL) {
		EDUCATIONAL = eDUCATIONAL;
	}
	public String getSCHOOL_NAME() {
		return SCHOOL_NAME;
	}
	public void setSCHOOL_NAME(String sCHOOL_NAME) {
		SCHOOL_NAME = sCHOOL_NAME;
	}
	public String getFACULTIES() {
		return FACULTIES;
	}
	public void setFACULTIES(String fACULTIES) {
		FACULTIES = fACULTIES;
	}
	public String getBEGIN_DATE() {
		return BEGIN_DATE;
	}
	public void setBEGIN_DATE(String bEGIN_DATE) {
		BEGIN_DATE = bEGIN_DATE;
	}
	public String getEND_DATE() {
		return END_DATE;
	}
	public void setEND_DATE(String eND_DATE) {
		END_DATE = eND_DATE;
	}
	
}
