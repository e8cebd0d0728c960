/*
 * Holds one row of sea-freight data as ten String fields, each read and written through a plain
 * getter and setter pair with no checks or conversion. No field has a default, so each one stays
 * null until its setter runs. Values such as GP20, GP40 and HQ40 stay as text, and any number
 * parsing is left to callers.
 */
package com.meltavo.easyhometextile.api.model;

public class SeaFreightVeiw {
	private String YXSJ;
	private String HYXS;
	
	private String START_GK;
	private String DESTINATIONS_GK;
	
	/**
	 * Because GP20, GP40 and HQ40 are Strings, they compare as text: if they hold digits, "900"
	 * sorts after "1200".
	 */
	private String GP20;
	private String GP40;
	private String HQ40;
	
	private String VOYAGE;
	private String SHIPCOMPANY;
	private String HX;
	
	public String getHYXS() {
		return HYXS;
	}
	public void setHYXS(String hYXS) {
		HYXS = hYXS;
	}
	public String getYXSJ() {
		return YXSJ;
	}
	public void setYXSJ(String yXSJ) {
		YXSJ = yXSJ;
	}
	public String getSTART_GK() {
		return START_GK;
	}
	public void setSTART_GK(String sTART_GK) {
		START_GK = sTART_GK;
	}
	public String getDESTINATIONS_GK() {
		return DESTINATIONS_GK;
	}
	public void setDESTINATIONS_GK(String dESTINATIONS_GK) {
		DESTINATIONS_GK = dESTINATIONS_GK;
	}
	public String getGP20() {
		return GP20;
	}
	public void setGP20(String gP20) {
		GP20 = gP20;
	}
	public String getGP40() {
		return GP40;
	}
	public void setGP40(String gP40) {
		GP40 = gP40;
	}
	public String getHQ40() {
		return HQ40;
	}
	public void setHQ40(String hQ40) {
		HQ40 = hQ40;
	}
	public String getVOYAGE() {
		return VOYAGE;
	}
	public void setVOYAGE(String vOYAGE) {
		VOYAGE = vOYAGE;
	}
	public String getSHIPCOMPANY() {
		return SHIPCOMPANY;
	}
	public void setSHIPCOMPANY(String sHIPCOMPANY) {
		SHIPCOMPANY = sHIPCOMPANY;
	}
	public String getHX() {
		return HX;
	}
	public void setHX(String hX) {
		HX = hX;
	}
	
	
	

}
