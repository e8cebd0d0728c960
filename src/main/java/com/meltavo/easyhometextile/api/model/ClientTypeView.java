/*
 * Client category record; id and name can be read back, while userId, type and deleted only have
 * setters.
 */
package com.meltavo.easyhometextile.api.model;

/**
 * 客户分类
 */
public class ClientTypeView {
	private int id;
	private int userId;
	private String name;
	private int type;
	private boolean deleted;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

}
