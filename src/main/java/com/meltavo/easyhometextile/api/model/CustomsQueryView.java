/*
 * Holds one customs-query product record; CustomsQueryAdapter reads its name, textures, number and
 * describe fields for each row.
 */
package com.meltavo.easyhometextile.api.model;

/**
 * 关税查询
 * 
 */
public class CustomsQueryView {
	private int id;
	private String name;// 产品名称
	private String textures;// 质地
	private String number;// 编码
	/**
	 * An int here, unlike the String field of the same name in ChengPingView, so it defaults to 0
	 * when never set.
	 */
	private int additnum;// 备案号
	private String describe;// 细节描述
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getTextures() {
		return textures;
	}
	public void setTextures(String textures) {
		this.textures = textures;
	}
	public String getNumber() {
		return number;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public int getAdditnum() {
		return additnum;
	}
	public void setAdditnum(int additnum) {
		this.additnum = additnum;
	}
	public String getDescribe() {
		return describe;
	}
	public void setDescribe(String describe) {
		this.describe = describe;
	}

	
}
