/*
 * User type with an id, a name and its child enterprise types; children stays null until set, so
 * readers have to handle null rather than an empty list.
 */
package com.meltavo.easyhometextile.api.model;

import java.util.List;

/**
 * 用户类型，children为其下的企业类型，未设置时为null
 */
public class UserType {
	private String id;
	private String name;
	private List<UserTypeView> children;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<UserTypeView> getChildren() {
		return children;
	}

	public void setChildren(List<UserTypeView> children) {
		this.children = children;
	}

}
