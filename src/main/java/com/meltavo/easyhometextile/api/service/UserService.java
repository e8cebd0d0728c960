package com.meltavo.easyhometextile.api.service;

import android.content.Context;

import com.meltavo.easyhometextile.Json.ExtJsonForm;
import com.meltavo.easyhometextile.api.model.CompanyEnterpriseTypeView;
import com.meltavo.easyhometextile.api.model.UserType;

import java.util.List;
import java.util.Map;

/**
 * Account, registration and profile calls. The get...Info and getAuthentication methods report
 * whether the member has filled in that section.
 */
public interface UserService {

    public List<CompanyEnterpriseTypeView> getCompanyEnterpriseTypeView(Map<String, String> _map) throws Exception;
    public ExtJsonForm getEnterpriseType(Map<String, String> _map) throws Exception;

    public ExtJsonForm login(Map<String, String> _map, Context context) throws Exception;

    public ExtJsonForm register(Map<String, String> _map, Context context) throws Exception;
    /**
     * These _http variants take the same map and context as register and login.
     */
    public ExtJsonForm register_http(Map<String, String> _map, Context context) throws Exception;
    public ExtJsonForm login_http(Map<String, String> _map, Context context) throws Exception;

    public ExtJsonForm correct(Map<String, String> _map,Context context) throws Exception;

    public ExtJsonForm GetMemberInfo(Map<String, String> _map) throws Exception;

    public List<UserType> getUserTypes() throws  Exception;

    /**
     *当前用户是否已经完善信息
     * @param _map
     * @return
     * @throws Exception
     */
    public ExtJsonForm getAuthentication(Map<String, String> _map) throws Exception;

    /**
     * 当前会员是否输入岗位信息
     * @param _map
     * @return
     * @throws Exception
     */
    public ExtJsonForm getJobSInfo(Map<String, String> _map) throws Exception;

    /**
     * 当前会员是否输入教育背景信息
     * @param _map
     * @return
     * @throws Exception
     */
    public ExtJsonForm getEducationInfo(Map<String, String> _map) throws Exception;

    /**
     * 当前会员是否输入兴趣爱好信息
     * @param _map
     * @return
     * @throws Exception
     */
    public ExtJsonForm getHobbyInfo(Map<String, String> _map) throws Exception;

    /**
     * Unlike the map-based calls, this takes the JSON text to post.
     */
    public ExtJsonForm backup(String json, final Context context) throws Exception;

    /**
     * The context comes before the parameter map here, the reverse of the other calls in this
     * interface.
     */
    public ExtJsonForm emailContacts(final  Context context, Map<String, String>param) throws Exception;


    /**
     *数量标签
     *
     * @param context
     * @return
     * @throws Exception
     */
    public ExtJsonForm  remindcount(final Context context) throws Exception;

    /**
     *清除数量标签
     *
     * @param context
     * @return
     * @throws Exception
     */
    public ExtJsonForm  clearremind(final Context context) throws Exception;

}
