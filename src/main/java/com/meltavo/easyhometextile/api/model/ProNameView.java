/*
 * Product name with its list of sub-item strings; the list starts empty, but set_listData can
 * replace it, even with null.
 */
package com.meltavo.easyhometextile.api.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品名称及其子项，子项未设置时为空列表
 */
public class ProNameView {
	private String name;
	private List<String> _listData = new ArrayList<String>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<String> get_listData() {
		return _listData;
	}

	public void set_listData(List<String> _listData) {
		this._listData = _listData;
	}

}
