/*
 * Holds one enterprise type as an int id and a name, plus a select flag that starts false and
 * changes only through setSelect. A fresh instance therefore reads as unselected, with an id of 0
 * until it is set.
 */
package com.meltavo.easyhometextile.api.model;

public class UserTypeView {

	private int ENTERPRISETYPEID;
	private String NAME;
	private boolean select = false;
	public int getENTERPRISETYPEID() {
		return ENTERPRISETYPEID;
	}
	public void setENTERPRISETYPEID(int eNTERPRISETYPEID) {
		ENTERPRISETYPEID = eNTERPRISETYPEID;
	}
	public String getNAME() {
		return NAME;
	}
	public void setNAME(String nAME) {
		NAME = nAME;
	}
	public boolean isSelect() {
		return select;
	}
	public void setSelect(boolean select) {
		this.select = select;
	}
	
	
	
}
