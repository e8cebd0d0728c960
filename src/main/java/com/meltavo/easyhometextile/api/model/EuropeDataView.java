/*
 * Holds one row of European analysis for a product: SFHQYMC, sales amount, total quantity,
 * purchase share and product name.
 */
package com.meltavo.easyhometextile.api.model;

/**
 * 产品详情页-欧洲分析
 * 
 */
public class EuropeDataView {
	private String SFHQYMC;// 荷兰
	/**
	 * The amounts and the share are stored as strings, so callers must parse them before doing any
	 * math.
	 */
	private String TOTALMONEY;// 销量额
	private String TOTALWEIGHT;// 总数量
	private String BUYERINCHINA;// 采购额占比
	private String PRONAME;// 产品名称

	public String getSFHQYMC() {
		return SFHQYMC;
	}

	public void setSFHQYMC(String sFHQYMC) {
		SFHQYMC = sFHQYMC;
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

	public String getBUYERINCHINA() {
		return BUYERINCHINA;
	}

	public void setBUYERINCHINA(String bUYERINCHINA) {
		BUYERINCHINA = bUYERINCHINA;
	}

	public String getPRONAME() {
		return PRONAME;
	}

	public void setPRONAME(String pRONAME) {
		PRONAME = pRONAME;
	}

}
