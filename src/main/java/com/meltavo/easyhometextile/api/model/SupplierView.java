/*
 * Holds one supplier summary row as six String fields behind plain getters and setters, with no
 * checks. Prices, totals and batch counts are all text, so callers must parse them before
 * comparing or summing.
 */
package com.meltavo.easyhometextile.api.model;

public class SupplierView {
	//企业名称



	private String SFHQYMC;
	//产品名称
	private String PRONAME;
	//累计金额(万美元)
	private String TOTALMONEY;
	//累计批次
	private String TOTALBATCH;
	//平均单价
	private String AVGPRICE;
	//最低单价
	private String MINPRICE;


	public String getSFHQYMC() {
		return SFHQYMC;
	}

	public void setSFHQYMC(String sFHQYMC) {
		SFHQYMC = sFHQYMC;
	}

	public String getPRONAME() {
		return PRONAME;
	}

	public void setPRONAME(String pRONAME) {
		PRONAME = pRONAME;
	}

	/**
	 * The field comment gives the unit as ten thousand US dollars, so a value of "1.5" here stands
	 * for 15,000 US dollars.
	 */
	public String getTOTALMONEY() {
		return TOTALMONEY;
	}

	public void setTOTALMONEY(String tOTALMONEY) {
		TOTALMONEY = tOTALMONEY;
	}

	public String getTOTALBATCH() {
		return TOTALBATCH;
	}

	public void setTOTALBATCH(String tOTALBATCH) {
		TOTALBATCH = tOTALBATCH;
	}

	public String getAVGPRICE() {
		return AVGPRICE;
	}

	public void setAVGPRICE(String aVGPRICE) {
		AVGPRICE = aVGPRICE;
	}

	public String getMINPRICE() {
		return MINPRICE;
	}

	public void setMINPRICE(String mINPRICE) {
		MINPRICE = mINPRICE;
	}
	
	
}
