/*
 * Data holder for one business card, filled from JSON that may carry properties it does not
 * declare (those are ignored), with a getter and setter for every field.
 */
package com.meltavo.easyhometextile.api.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 名片
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CardView {
	/**
	 * Every int id here is 0 when the JSON leaves it out.
	 */
	private int id;// 名片id
	private int userId;
	private String name;
	private String company;
	private String position;
	private String cellphone;// 手机
	private String telphone;// 固话
	private String email;
	private int image_id;// 头像图片id
	private int imageId;// 新朋友提醒中的头像图片id
	private int templateId;// 模板id
	private int clientType_id;// 客户分类id
	private int oppId;// 好友请求id
	// 列表中是否勾选
	public boolean isCheck = false;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getUserId() {
		return userId;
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

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getCellphone() {
		return cellphone;
	}

	public void setCellphone(String cellphone) {
		this.cellphone = cellphone;
	}

	public String getTelphone() {
		return telphone;
	}

	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * Two picture ids coexist: getImage_id reads image_id and getImageId reads imageId, and the
	 * JSON property names decide which one a given reply fills.
	 */
	public int getImage_id() {
		return image_id;
	}

	public void setImage_id(int image_id) {
		this.image_id = image_id;
	}

	public int getImageId() {
		return imageId;
	}

	public void setImageId(int imageId) {
		this.imageId = imageId;
	}

	public int getTemplateId() {
		return templateId;
	}

	public void setTemplateId(int templateId) {
		this.templateId = templateId;
	}

	public int getClientType_id() {
		return clientType_id;
	}

	public void setClientType_id(int clientType_id) {
		this.clientType_id = clientType_id;
	}

	public int getOppId() {
		return oppId;
	}

	public void setOppId(int oppId) {
		this.oppId = oppId;
	}

}
