/*
 * Pairs an enterprise type label with a list of enterprise name strings.
 */
package com.meltavo.easyhometextile.api.model;

import java.util.List;

public class CompanyEnterpriseTypeView {
	private String EnterpriseType;//企业类型
	private List<String> Enterprise;

	public String getEnterpriseType() {
		return EnterpriseType;
	}

	public void setEnterpriseType(String enterpriseType) {
		EnterpriseType = enterpriseType;
	}

	/**
	 * Returns the stored list reference itself, so a caller's changes to it show up in this
	 * object.
	 */
	public List<String> getEnterprise() {
		return Enterprise;
	}

	public void setEnterprise(List<String> enterprise) {
		Enterprise = enterprise;
	}

}
