/*
 * Carries one shipping summary record as ten String fields behind matching getter and setter
 * pairs, with no validation, defaults or derived values, so each field is null until it is set. It
 * shares eight fields with SeaFreightVeiw, but it has FVSJ and BASEPRICE where that class has YXSJ
 * and VOYAGE. A copy by field name between the two therefore leaves two fields unset on each side.
 */
package com.meltavo.easyhometextile.api.model;

public class ShippingSummary {

	private String HYXS;
	private String FVSJ;
	
	private String START_GK;
	private String DESTINATIONS_GK;
	private String BASEPRICE;
	
	private String GP20;
	private String GP40;
	private String HQ40;
	
	private String SHIPCOMPANY;
	private String HX;
	
	public String getHYXS() {
		return HYXS;
	}
	public void setHYXS(String hYXS) {
		HYXS = hYXS;
	}
	public String getFVSJ() {
		return FVSJ;
	}
	public void setFVSJ(String fVSJ) {
		FVSJ = fVSJ;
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
	public String getBASEPRICE() {
		return BASEPRICE;
	}
	public void setBASEPRICE(String bASEPRICE) {
		BASEPRICE = bASEPRICE;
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
