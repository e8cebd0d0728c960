/*
 * Holds one work-history entry for a member: member id, company name, post, start date and leaving
 * date.
 */
package com.meltavo.easyhometextile.api.model;

/**
 * 用户工作信息
 */
public class JobSInfoView {
	private String MEMBER_ID;//会员系统内码
	private String COMPANY_NAME;//公司名称
	private String POST;//岗位
	/**
	 * The start and leaving dates are plain strings with no format checked here, so comparing or
	 * sorting them needs parsing by the caller.
	 */
	private String JOBBEGIN_DATE;//入职或者开始时间
	private String JOBEND_DATE;//离职时间
	
	
	public String getMEMBER_ID() {
		return MEMBER_ID;
	}
	public void setMEMBER_ID(String mEMBER_ID) {
		MEMBER_ID = mEMBER_ID;
	}
	public String getCOMPANY_NAME() {
		return COMPANY_NAME;
	}
	public void setCOMPANY_NAME(String cOMPANY_NAME) {
		COMPANY_NAME = cOMPANY_NAME;
	}
	public String getPOST() {
		return POST;
	}
	public void setPOST(String pOST) {
		POST = pOST;
	}
	public String getJOBBEGIN_DATE() {
		return JOBBEGIN_DATE;
	}
	public void setJOBBEGIN_DATE(String jOBBEGIN_DATE) {
		JOBBEGIN_DATE = jOBBEGIN_DATE;
	}
	public String getJOBEND_DATE() {
		return JOBEND_DATE;
	}
	public void setJOBEND_DATE(String jOBEND_DATE) {
		JOBEND_DATE = jOBEND_DATE;
	}
	
}
