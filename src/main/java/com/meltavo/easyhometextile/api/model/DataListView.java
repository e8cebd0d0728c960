/*
 * Holds one entry of shared list data: element name, yarn category name, LongValue, GUXIAN and
 * CHENGFEI, all as strings.
 */
package com.meltavo.easyhometextile.api.model;

/**
 * 公用数据列表
 */
public class DataListView {
	private String ElementName;//高倍散毛元件名称
	private String YranName;//纱线类别名称
	/**
	 * Kept as a String even though its comment calls it a ratio, so any arithmetic needs the
	 * caller to parse it first.
	 */
	private String LongValue;//长丝比率
	private String GUXIAN;//含股线起始
	private String CHENGFEI;//每千升纤维含量
	
	public String getElementName() {
		return ElementName;
	}
	public void setElementName(String elementName) {
		ElementName = elementName;
	}
	public String getYranName() {
		return YranName;
	}
	public void setYranName(String yranName) {
		YranName = yranName;
	}
	public String getLongValue() {
		return LongValue;
	}
	public void setLongValue(String longValue) {
		LongValue = longValue;
	}
	public String getGUXIAN() {
		return GUXIAN;
	}
	public void setGUXIAN(String gUXIAN) {
		GUXIAN = gUXIAN;
	}
	public String getCHENGFEI() {
		return CHENGFEI;
	}
	public void setCHENGFEI(String cHENGFEI) {
		CHENGFEI = cHENGFEI;
	}
	
	
}
