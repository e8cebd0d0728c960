/*
 * Holds one member's identity verification record. It covers the person's name and ID card number,
 * the front and back ID images, check and application times, a type, the enterprise submitter with
 * their ID card, the enterprise name, and a failure reason. Every field is a String, including the
 * status and the times, so the class does no validation or conversion. Getters and setters read
 * and write the fields directly, one pair per field.
 */
package com.meltavo.easyhometextile.api.model;

/**
 * 个人信息
 */
public class MessageView {
	private String MEMBER_ID;//用户id
	private String NAME;//名字
	private String IDCARD;//身份证
	private String IMG_FACE;//身份证正面图片
	private String IMG_BACK;//身份证背面图片
	private String CHECK_DATE;//操作时间
	/**
	 * The feedback status is free text here, so which values count as passed or failed depends on
	 * the code that reads it.
	 */
	private String IS_CHECK;//反馈状态
	/**
	 * Like CHECK_DATE, the time is kept as an unparsed string.
	 */
	private String APPLYTIME;//申请时间
	private String TFN;//类型
	private String EPERSON;//企业提交人
	private String EIDCARD;//企业提交人身份证
	private String ENAME;//企业名称
	/**
	 * A plain string with no link to IS_CHECK enforced here, so it may be set whatever the status
	 * is.
	 */
	private String DISREASON;//失败原因
	
	
	public String getMEMBER_ID() {
		return MEMBER_ID;
	}
	public void setMEMBER_ID(String mEMBER_ID) {
		MEMBER_ID = mEMBER_ID;
	}
	public String getNAME() {
		return NAME;
	}
	public void setNAME(String nAME) {
		NAME = nAME;
	}
	public String getIDCARD() {
		return IDCARD;
	}
	public void setIDCARD(String iDCARD) {
		IDCARD = iDCARD;
	}
	public String getIMG_FACE() {
		return IMG_FACE;
	}
	public void setIMG_FACE(String iMG_FACE) {
		IMG_FACE = iMG_FACE;
	}
	public String getIMG_BACK() {
		return IMG_BACK;
	}
	public void setIMG_BACK(String iMG_BACK) {
		IMG_BACK = iMG_BACK;
	}
	public String getCHECK_DATE() {
		return CHECK_DATE;
	}
	public void setCHECK_DATE(String cHECK_DATE) {
		CHECK_DATE = cHECK_DATE;
	}
	public String getIS_CHECK() {
		return IS_CHECK;
	}
	public void setIS_CHECK(String iS_CHECK) {
		IS_CHECK = iS_CHECK;
	}
	public String getAPPLYTIME() {
		return APPLYTIME;
	}
	public void setAPPLYTIME(String aPPLYTIME) {
		APPLYTIME = aPPLYTIME;
	}
	public String getTFN() {
		return TFN;
	}
	public void setTFN(String tFN) {
		TFN = tFN;
	}
	public String getEPERSON() {
		return EPERSON;
	}
	public void setEPERSON(String ePERSON) {
		EPERSON = ePERSON;
	}
	public String getEIDCARD() {
		return EIDCARD;
	}
	public void setEIDCARD(String eIDCARD) {
		EIDCARD = eIDCARD;
	}
	public String getENAME() {
		return ENAME;
	}
	public void setENAME(String eNAME) {
		ENAME = eNAME;
	}
	public String getDISREASON() {
		return DISREASON;
	}
	public void setDISREASON(String dISREASON) {
		DISREASON = dISREASON;
	}

	
}
