/*
 * Key-value pair: the spinner adapters display value, and key stays with the item for the caller
 * to read.
 */
package com.meltavo.easyhometextile.api.model;

/**
 * 键值项，下拉框显示value
 */
public class CodeItem {
	private String key;
	private String value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
