/*
 * Holds one fabric entry: an int id plus strings for name, texture, detail description, dyeing
 * part and fabric code.
 */
package com.meltavo.easyhometextile.api.model;

/**
 * 面料名称
 * 
 */
public class MianLiaoView {
	/**
	 * An int, so it reads 0 until setId is called.
	 */
	private int id;
	private String miaoliao;// 名称
	private String zhizao;// 质地
	private String content;// 细节描述
	private String yinran;// 染部
	private String code;// 面料编码

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getMiaoliao() {
		return miaoliao;
	}

	public void setMiaoliao(String miaoliao) {
		this.miaoliao = miaoliao;
	}

	public String getZhizao() {
		return zhizao;
	}

	public void setZhizao(String zhizao) {
		this.zhizao = zhizao;
	}

	public String getYinran() {
		return yinran;
	}

	public void setYinran(String yinran) {
		this.yinran = yinran;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
