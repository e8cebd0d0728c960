/*
 * Pairs a region name with its list of CodeItem countries; the list is null until set_listData is
 * called.
 */
package com.meltavo.easyhometextile.api.model;

import java.util.List;

/**
 * 区域及其国家列表
 */
public class EnterpriseDataView {
	private String state;// 区域
	private List<CodeItem> _listData;

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public List<CodeItem> get_listData() {
		return _listData;
	}

	public void set_listData(List<CodeItem> _listData) {
		this._listData = _listData;
	}

}
