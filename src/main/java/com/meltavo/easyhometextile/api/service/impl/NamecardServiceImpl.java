/*
 * Implements the name card and friend calls. Each method sends its request to a fixed relative
 * path through HttpHelper and turns the reply into an ExtJsonForm with ParseJson.parseJson. All
 * nineteen methods share that two-step shape and the class keeps no state. Only the sender varies:
 * getNameCard alone uses sendGet, saveNameCard, delCard, addFriends, updateNameCard and
 * receivecard use sendFile, and the rest use sendPost. A reply that is not a JSON object makes
 * parseJson throw, and that exception reaches the caller.
 */
package com.meltavo.easyhometextile.api.service.impl;

import android.content.Context;

import com.meltavo.easyhometextile.Json.ExtJsonForm;
import com.meltavo.easyhometextile.api.service.NamecardService;
import com.meltavo.easyhometextile.http.HttpHelper;

import java.util.Map;

public class NamecardServiceImpl implements NamecardService {
	/**
	 * 获取名片
	 *
	 * @param context
	 * @return
	 * @throws Exception
	 */
	@Override
	public ExtJsonForm getNameCard(Context context) throws Exception {
		// This is one of four calls here that pass a null map; downloadTempId, allClientType and
		// friendRequestManage are the others.
		String jsonStr = HttpHelper.sendGet("namecard/getOwnNameCard", null, context);
		// parseJson copies status, msg, errors and data only when they are present, and each
		// method here returns its result unchanged.
		ExtJsonForm json = ParseJson.parseJson(jsonStr);
		return json;
	}


	/**
	 * 制作名片
	 *
	 * @param _map
	 * @param context
	 * @return
	 * @throws Exception
	 */
	@Override
	public ExtJsonForm saveNameCard(Map<String, String> _map, Context context) throws Exception {
		// saveCustomerNameCard reaches this same namecard/saveNameCard path; the only difference
		// is that it uses sendPost instead of sendFile.
		String jsonStr = HttpHelper.sendFile("namecard/saveNameCard", _map, context);
		ExtJsonForm json = ParseJson.parseJson(jsonStr);
		return json;
	}

	/**
	 * 下载模板
	 *
	 * @param context
	 * @return
	 * @throws Exception
	 */
	@Override
	public ExtJsonForm downloadTempId(Context context) throws Exception {
		String jsonStr = HttpHelper.sendPost("namecard/getTemps", null, context);
		ExtJsonForm json = ParseJson.parseJson(jsonStr);
		return json;
	}

	/**
	 * 管理名片,得到当前企业下的所有名片
	 *
	 * @param _map
	 * @param context
	 * @return
	 * @throws Exception
	 */
	@Override
	public ExtJsonForm getManagementCard(Map<String, String> _map, Context context) throws Exception {
		String jsonStr = HttpHelper.sendPost("namecard/listNameCard", _map, context);
		ExtJsonForm json = ParseJson.parseJson(jsonStr);
		return json;
	}

	/**
	 * 移动好友分组
	 *
	 * @param _map
	 * @param context
	 * @return
	 * @throws Exception
	 */
	@Override
	public ExtJsonForm getYiDongHaoYou(Map<String, String> _map, Context context) throws Exception {
		String jsonStr = HttpHelper.sendPost("namecard/movegroup", _map, context);
		ExtJsonForm json = ParseJson.parseJson(jsonStr);
		return json;
	}

	/**
	 * 添加客户分类。即分组
	 *
	 * @param _map
	 * @param context
	 * @return
	 * @throws Exception
	 */
	@Override
	public ExtJsonForm addClientType(Map<String, String> _map, Context context) throws Exception {
		String jsonStr = HttpHelper.sendPost("namecard/addClientType", _map, context);
		ExtJsonForm json = ParseJson.parseJson(jsonStr);
		return json;
	}

	/**
	 * 删除分组
	 *
	 * @param _map
	 * @param context
	 * @return
	 * @throws Exception
	 */
	@Override
	public ExtJsonForm delClientType(Map<String, String> _map, Context context) throws Exception {
		String jsonStr = HttpHelper.sendPost("namecard/delClientType", _map, context);
		ExtJsonForm json = ParseJson.parseJson(jsonStr);
		return json;
	}

	/**
	 * 删除名片
	 *
	 * @param _map
	 * @param context
	 * @return
	 * @throws Exception
	 */
	@Override
	public ExtJsonForm delCard(Map<String, String> _map, Context context) throws Exception {
		// Card deletion goes through sendFile, while both group deletions use sendPost.
		String jsonStr = HttpHelper.sendFile("namecard/deletecard", _map, context);
		ExtJsonForm json = ParseJson.parseJson(jsonStr);
		return json;
	}

	/**
	 * 名片分组
	 *
	 * @param context
	 * @return
	 * @throws Exception
	 */
	@Override
	public ExtJsonForm allClientType(Context context) throws Exception {
		String jsonStr = HttpHelper.sendPost("namecard/allClientType", null, context);
		ExtJsonForm json = ParseJson.parseJson(jsonStr);
		return json;
	}

	/**
	 * 保存客户名片
	 *
	 * @param _map
	 * @param context
	 * @return
	 * @throws Exception
	 */
	@Override
	public ExtJsonForm saveCustomerNameCard(Map<String, String> _map, Context context) throws Exception {
		// Same path as saveNameCard, but sent with sendPost instead of sendFile.
		String jsonStr = HttpHelper.sendPost("namecard/saveNameCard", _map, context);
		ExtJsonForm json = ParseJson.parseJson(jsonStr);
		return json;
	}

	/**
	 * 好友列表
	 *
	 * @param context
	 * @return
	 * @throws Exception
	 */
	@Override
	public ExtJsonForm listFriend(Map<String, String> _map, Context context) throws Exception {
	// Unlike allClientType, this list call forwards the caller's map, so any query parameters come
	// from there.
	String jsonStr = HttpHelper.sendPost("namecard/listFriend", _map, context);
		ExtJsonForm json = ParseJson.parseJson(jsonStr);
		return json;
	}

	/**
	 * 记录位置
	 *
	 * @param _map
	 * @param context
	 */
	@Override
	public ExtJsonForm backups(Map<String, String> _map, Context context) throws Exception {
		// This is the only path in this class without the namecard/ prefix.
		String jsonStr = HttpHelper.sendPost("backups", _map, context);
		ExtJsonForm json = ParseJson.parseJson(jsonStr);
		return json;
	}

    /**
     * 新用户提醒
     *
     * @param _map
     * @param context
     * @return
     * @throws Exception
     */
    @Override
    public ExtJsonForm newuserremind(Map<String, String> _map, Context context) throws Exception {
        String jsonStr = HttpHelper.sendPost("namecard/newuserremind", _map, context);
        ExtJsonForm json = ParseJson.parseJson(jsonStr);
        return json;
    }

	/**
	 * 接口:处理好友申请
	 *
	 * @return
	 * @throws Exception
	 */
	@Override
	public ExtJsonForm friendRequestManage( Context context) throws Exception {
		// Sends no parameters to namecard/friendreqlist, so nothing in the call identifies a
		// particular request.
		String jsonStr = HttpHelper.sendPost("namecard/friendreqlist", null, context);
		ExtJsonForm json = ParseJson.parseJson(jsonStr);
		return json;
	}

	/**
	 * Uses sendFile, the same sender as saveNameCard, updateNameCard and receivecard, and posts to
	 * namecard/addothnamecard.
	 */
	@Override
	public ExtJsonForm addFriends(Map<String, String> _map, Context context) throws Exception {
		String jsonStr = HttpHelper.sendFile("namecard/addothnamecard", _map, context);
		ExtJsonForm json = ParseJson.parseJson(jsonStr);
		return json;
	}

	/**
	 * 删除分组
	 */
	@Override
	public ExtJsonForm namecardDelClientType(Map<String, String> _map, Context context) throws Exception {
		// Matches delClientType in path, sender and parsing, so both methods give the same result
		// for the same map.
		String jsonStr = HttpHelper.sendPost("namecard/delClientType", _map, context);
		ExtJsonForm json = ParseJson.parseJson(jsonStr);
		return json;
	}

	/**
	 * 发送名片
	 */
	@Override
	public ExtJsonForm sendCard(Map<String, String> _map, Context context) throws Exception {
		String jsonStr = HttpHelper.sendPost("namecard/sendcard", _map, context);
		ExtJsonForm json = ParseJson.parseJson(jsonStr);
		return json;
	}

	/**
	 * 修改名片
	 */
	@Override
	public ExtJsonForm updateNameCard(Map<String, String> _map, Context context) throws Exception {
		// Sent with sendFile like saveNameCard, but to its own namecard/updateNameCard path.
		String jsonStr = HttpHelper.sendFile("namecard/updateNameCard", _map, context);
		ExtJsonForm json = ParseJson.parseJson(jsonStr);
		return json;
	}


	/**
	 * 接收名片
	 */
	@Override
	public ExtJsonForm receivecard(Map<String, String> _map, Context context) throws Exception {
		// Like addFriends, this sends the map with sendFile rather than sendPost.
		String jsonStr = HttpHelper.sendFile("namecard/receivecard", _map, context);
		ExtJsonForm json = ParseJson.parseJson(jsonStr);
		return json;
	}
}
