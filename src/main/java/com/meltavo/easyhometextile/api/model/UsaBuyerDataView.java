/*
 * Holds one buyer row as four String fields with plain getters and setters and no validation. Each
 * field stays null until it is set, and the batch and quantity totals remain text for callers to
 * parse.
 */
package com.meltavo.easyhometextile.api.model;

public class UsaBuyerDataView {
	//采购发货企业
	private String SFHQYMC;
	//累计批次
	private String TOTALBATCH;
	//累计数量
	private String TOTALWEIGHT;
	//产品名称
	private String PRONAME;
	
	public String getSFHQYMC() {
		return SFHQYMC;
	}
	public void setSFHQYMC(String sFHQYMC) {
		SFHQYMC = sFHQYMC;
	}
	public String getTOTALBATCH() {
		return TOTALBATCH;
	}
	public void setTOTALBATCH(String tOTALBATCH) {
		TOTALBATCH = tOTALBATCH;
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
