/*
 * Holds one statistics row as five String fields with plain getters and setters, so amounts,
 * quantities and even the year arrive as text and must be parsed before any sum or sort. The field
 * comments give each meaning, and TOTLEWEIGHT is commented as a quantity rather than a weight.
 */
package com.meltavo.easyhometextile.api.model;

public class StatisticsView {
	//地区
	private String PROMINENAME;
	//商品名称
	private String PROMIACNNAME;
	//金额
	private String TOTLEMONEY;
	//数量
	private String TOTLEWEIGHT;
	//年份
	private String YEAR;

	public String getPROMIACNNAME() {
		return PROMIACNNAME;
	}
	public void setPROMIACNNAME(String pROMIACNNAME) {
		PROMIACNNAME = pROMIACNNAME;
	}
	public String getPROMINENAME() {
		return PROMINENAME;
	}
	public void setPROMINENAME(String pROMINENAME) {
		PROMINENAME = pROMINENAME;
	}
	public String getTOTLEWEIGHT() {
		return TOTLEWEIGHT;
	}
	public void setTOTLEWEIGHT(String tOTLEWEIGHT) {
		TOTLEWEIGHT = tOTLEWEIGHT;
	}
	public String getTOTLEMONEY() {
		return TOTLEMONEY;
	}
	public void setTOTLEMONEY(String tOTLEMONEY) {
		TOTLEMONEY = tOTLEMONEY;
	}

	public String getYEAR() {
		return YEAR;
	}
	public void setYEAR(String yEAR) {
		YEAR = yEAR;
	}

}
