/*
 * Holds one row of per-year analysis for a product: SFHQYMC, year, sales amount, total quantity
 * and product name.
 */
package com.meltavo.easyhometextile.api.model;

/**
 * 产品详情页-荷兰分析
 * 
 */
public class SaBuyerDataView {
	private String SFHQYMC;// 荷兰
	/**
	 * The year and the amounts are strings, so any sorting or arithmetic needs the caller to parse
	 * them.
	 */
	private String YEARS;// 年份
	private String TOTALMONEY;// 销量额
	private String TOTALWEIGHT;// 总数量
	private String PRONAME;// 产品名称

	public String getSFHQYMC() {
		return SFHQYMC;
	}

	public void setSFHQYMC(String sFHQYMC) {
		SFHQYMC = sFHQYMC;
	}

	public String getYEARS() {
		return YEARS;
	}

	public void setYEARS(String yEARS) {
		YEARS = yEARS;
	}

	public String getTOTALMONEY() {
		return TOTALMONEY;
	}

	public void setTOTALMONEY(String tOTALMONEY) {
		TOTALMONEY = tOTALMONEY;
	}

	public String getTOTALWEIGHT() {
		return TOTALWEIGHT;
	}

	public void setTOTALWEIGHT(String tOTALWEIGHT) {
		TOTALWEIGHT = tOTALWEIGHT;
	}

	public String getPRONAME() {
		return PRONAME;
	}

	public void setPRONAME(String pRONAME) {
		PRONAME = pRONAME;
	}

}
