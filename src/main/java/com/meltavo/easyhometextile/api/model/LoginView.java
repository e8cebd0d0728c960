/*
 * Holds the result of a login: the member id, the head portrait value, and flags for personal and
 * supplier membership.
 */
package com.meltavo.easyhometextile.api.model;

/**
 * 登录信息
 * 
 */
public class LoginView {
	private String MemberId;//成功之后返回用户id
	private String HEAD_PORTRAIT;//用户头像
	/**
	 * Java initialises boolean fields to false, so both flags read false unless their setters are
	 * called.
	 */
	private boolean isPersonal;//是否是个人会员，默认为false
	private boolean isSupplier;//是否是供应商，默认为false
	public String getMemberId() {
		return MemberId;
	}
	public void setMemberId(String memberId) {
		MemberId = memberId;
	}
	public String getHEAD_PORTRAIT() {
		return HEAD_PORTRAIT;
	}
	public void setHEAD_PORTRAIT(String hEAD_PORTRAIT) {
		HEAD_PORTRAIT = hEAD_PORTRAIT;
	}
	public boolean isPersonal() {
		return isPersonal;
	}
	public void setPersonal(boolean isPersonal) {
		this.isPersonal = isPersonal;
	}
	public boolean isSupplier() {
		return isSupplier;
	}
	public void setSupplier(boolean isSupplier) {
		this.isSupplier = isSupplier;
	}
	
	
}
