package com.meltavo.easyhometextile.api.service;

import android.content.Context;

import com.meltavo.easyhometextile.Json.ExtJsonForm;

import java.util.Map;

/**
 * Name card, friend and group calls. Every method takes a Context for the HTTP layer and returns
 * the server reply as an ExtJsonForm; failures surface as a thrown Exception.
 */
public interface NamecardService {

	/**
	 * 获取名片
	 *
	 * @param context
	 * @return
	 * @throws Exception
	 */
	public ExtJsonForm getNameCard(Context context) throws Exception;

	/**
	 * 制作名片
	 *
	 * @param _map
	 * @param context
	 * @return
	 * @throws Exception
	 */
	public ExtJsonForm saveNameCard(Map<String, String> _map, Context context) throws Exception;

	/**
	 * 下载模板
	 *
	 * @param context
	 * @return
	 * @throws Exception
	 */
	public ExtJsonForm downloadTempId(Context context) throws Exception;

	/**
	 * 管理名片,得到当前企业下的所有名片
	 *
	 * @param _map
	 * @param context
	 * @return
	 * @throws Exception
	 */
	public ExtJsonForm getManagementCard(Map<String, String> _map, Context context) throws Exception;

	/**
	 * 移动好友分组
	 *
	 * @param _map
	 * @param context
	 * @return
	 * @throws Exception
	 */
	public ExtJsonForm getYiDongHaoYou(Map<String, String> _map, Context context) throws Exception;

	/**
	 * 添加客户分类。即分组
	 *
	 * @param _map
	 * @param context
	 * @return
	 * @throws Exception
	 */
	public ExtJsonForm addClientType(Map<String, String> _map, Context context) throws Exception;

	/**
	 * 好友列表
	 *
	 * @param context
	 * @return
	 * @throws Exception
	 */
	public ExtJsonForm listFriend(Map<String, String> _map, Context context) throws Exception;

	/**
	 * 名片分组
	 *
	 * @param context
	 * @return
	 * @throws Exception
	 */
	public ExtJsonForm allClientType(Context context) throws Exception;

	/**
	 * 记录位置
	 *
	 * @param _map
	 * @param context
	 */
	public ExtJsonForm backups(Map<String, String> _map, Context context) throws Exception;

	/**
	 * 删除分组
	 *
	 * @param _map
	 * @param context
	 * @return
	 * @throws Exception
	 */

	public ExtJsonForm delClientType(Map<String, String> _map, Context context) throws Exception;

	/**
	 * 删除好友名片
	 *
	 * @param _map
	 * @param context
	 * @return
	 * @throws Exception
	 */
	public ExtJsonForm delCard(Map<String, String> _map, Context context) throws Exception;

	/**
	 * 保存客户名片
	 *
	 * @param _map
	 * @param context
	 * @return
	 * @throws Exception
	 */
	public ExtJsonForm saveCustomerNameCard(Map<String, String> _map, Context context) throws Exception;

	/**
	 * New-user reminder query. _map is sent as given, so its keys must match the request
	 * parameters the server expects.
	 */
	public ExtJsonForm newuserremind( Map<String, String> _map,Context context) throws Exception;

	/**
	 * Friend request list. No request parameters are passed, only the context.
	 */
	public ExtJsonForm friendRequestManage(Context context) throws Exception;

	/**
	 * 添加好友
	 */
	public ExtJsonForm addFriends(Map<String, String> _map,Context context) throws Exception;

	/**
	 * 删除分组
	 */
	public ExtJsonForm namecardDelClientType(Map<String, String> _map,Context context) throws Exception;

	/**
	 * 发送名片
	 *
	 */
	public ExtJsonForm sendCard( Map<String, String> _map,Context context) throws Exception;

	/**
	 * 修改名片
	 *
	 */
	public ExtJsonForm updateNameCard( Map<String, String> _map,Context context) throws Exception;

	/**
	 * 接收名片分享
	 *
	 */
	public ExtJsonForm receivecard( Map<String, String> _map,Context context) throws Exception;


}
