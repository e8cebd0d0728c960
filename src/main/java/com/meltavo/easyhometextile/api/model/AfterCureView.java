/*
 * Holds one after-treatment entry (number, name, integer unit price and quantity) plus a selection
 * flag that starts as false.
 */
package com.meltavo.easyhometextile.api.model;

/**
 * 后处理
 * 
 */
public class AfterCureView {
	private String SYSNUMBER;// 编号
	private String NAME;// 后处理名称
	private int PRICE;// 后处理单价
	private int HCLSL;// 后处理数量

	// 是否选中，默认为false
	private boolean isSelect = false;

	public String getSYSNUMBER() {
		return SYSNUMBER;
	}

	public void setSYSNUMBER(String sYSNUMBER) {
		SYSNUMBER = sYSNUMBER;
	}

	public String getNAME() {
		return NAME;
	}

	public void setNAME(String nAME) {
		NAME = nAME;
	}

	public int getPRICE() {
		return PRICE;
	}

	public void setPRICE(int pRICE) {
		PRICE = pRICE;
	}

	public int getHCLSL() {
		return HCLSL;
	}

	public void setHCLSL(int hCLSL) {
		HCLSL = hCLSL;
	}

	/**
	 * Returns false until setSelect(true) is called, because the flag is initialised to false.
	 */
	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

}
