/*
 * Holds one enterprise type as an id and a display name, both strings.
 */
package com.meltavo.easyhometextile.api.model;

/**
 * 获取企业类型
 */
public class EnterpriseTypeView {
	private String ENTERPRISETYPEID;//企业类型ID
	private String NAME;//企业类型名称

	public String getENTERPRISETYPEID() {
		return ENTERPRISETYPEID;
	}

	public void setENTERPRISETYPEID(String eNTERPRISETYPEID) {
		ENTERPRISETYPEID = eNTERPRISETYPEID;
	}

	public String getNAME() {
		return NAME;
	}

	public void setNAME(String nAME) {
		NAME = nAME;
	}

}
