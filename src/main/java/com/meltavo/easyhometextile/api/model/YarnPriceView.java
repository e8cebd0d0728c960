/*
 * Holds one yarn price entry as three String fields with plain getters and setters. The price
 * stays as text, so callers parse it before any arithmetic.
 */
package com.meltavo.easyhometextile.api.model;

public class YarnPriceView {
	private String gxandks;
	private String price;
	private String sxsj;
	public String getGxandks() {
		return gxandks;
	}
	public void setGxandks(String gxandks) {
		this.gxandks = gxandks;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getSxsj() {
		return sxsj;
	}
	public void setSxsj(String sxsj) {
		this.sxsj = sxsj;
	}




}
