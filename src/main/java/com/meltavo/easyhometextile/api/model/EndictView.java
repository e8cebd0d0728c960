/*
 * Dictionary entry with a headword and its definition; id can be set but has no getter.
 */
package com.meltavo.easyhometextile.api.model;

/**
 * 词典词条
 */
public class EndictView {
	private int id;
	private String dicIndex;// 词条
	private String dicDetail;// 释义

	public void setId(int id) {
		this.id = id;
	}

	public String getDicIndex() {
		return dicIndex;
	}

	public void setDicIndex(String dicIndex) {
		this.dicIndex = dicIndex;
	}

	public String getDicDetail() {
		return dicDetail;
	}

	public void setDicDetail(String dicDetail) {
		this.dicDetail = dicDetail;
	}

}
