/*
 * Groups four lists of String values with a list of DataListView rows, each exposed by a getter
 * and setter that store and return the list reference itself. Because that reference is kept,
 * changes a caller makes to a list it passed in or got back show through this object. Every list
 * is null until it is set.
 */
package com.meltavo.easyhometextile.api.model;

import java.util.List;

public class YarnTypeView {

	private List<String> Element;
	private List<String> LongValue;
	private List<String> GuXian;
	private List<String> ChenFenBi;
	private List<DataListView> DataList;


	public List<String> getElement() {
		return Element;
	}
	public void setElement(List<String> element) {
		Element = element;
	}
	public List<String> getLongValue() {
		return LongValue;
	}
	public void setLongValue(List<String> longValue) {
		LongValue = longValue;
	}
	public List<String> getGuXian() {
		return GuXian;
	}
	public void setGuXian(List<String> guXian) {
		GuXian = guXian;
	}
	public List<String> getChenFenBi() {
		return ChenFenBi;
	}
	public void setChenFenBi(List<String> chenFenBi) {
		ChenFenBi = chenFenBi;
	}
	public List<DataListView> getDataList() {
		return DataList;
	}
	public void setDataList(List<DataListView> dataList) {
		DataList = dataList;
	}

}
