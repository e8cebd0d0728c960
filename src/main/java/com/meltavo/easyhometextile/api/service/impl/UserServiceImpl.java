/*
 * Wraps user-account calls: each method sends a parameter map to a remote method of
 * UserServiceForApp.asmx through WebServiceHelper, or to a relative path through HttpHelper, and
 * turns the reply text into an ExtJsonForm or a list of model objects. Web-service replies use
 * short numeric strings as error codes, while HTTP replies are handed whole to
 * ParseJson.parseJson. The class has no fields, so calls share no state and may run in any order.
 * Context is used only to look up message strings and to pass to HttpHelper.
 */
package com.meltavo.easyhometextile.api.service.impl;

import android.content.Context;

import com.meltavo.easyhometextile.Json.ExtJsonForm;
import com.meltavo.easyhometextile.R;
import com.meltavo.easyhometextile.api.model.CompanyEnterpriseTypeView;
import com.meltavo.easyhometextile.api.model.UserType;
import com.meltavo.easyhometextile.api.model.UserTypeView;
import com.meltavo.easyhometextile.api.service.UserService;
import com.meltavo.easyhometextile.http.HttpHelper;
import com.meltavo.easyhometextile.webService.WebServiceHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserServiceImpl implements UserService {

    @Override
    public ExtJsonForm login(Map<String, String> _map,Context context) throws Exception {
        String jsonString = WebServiceHelper.PostMethod(_map,"EshMemberLogin","UserServiceForApp.asmx");
        ExtJsonForm extJsonForm = new ExtJsonForm();
        // Both "-1" and "-2" give the same login_error message and status 0, so callers cannot
        // tell the two apart. Any other reply counts as success and is stored unchanged as data
        // with status 1.
        if (jsonString.equals("-1")){
            extJsonForm.setMsg(context.getString(R.string.login_error));
            extJsonForm.setStatus(0);
        }else  if (jsonString.equals("-2")){
            extJsonForm.setMsg(context.getString(R.string.login_error));
            extJsonForm.setStatus(0);
        }else{
            extJsonForm.setStatus(1);
            extJsonForm.setData(jsonString);
        }
        return extJsonForm;
    }

    @Override
    public List<UserType> getUserTypes() throws Exception {
        List<UserType> _listData = new ArrayList<>();
        // No parameter map is sent, because this remote method takes no arguments;
        // getEnterpriseType below calls the same method.
        String jsonString = WebServiceHelper.PostMethod(null,"GetEnterpriseType","UserServiceForApp.asmx");
        // A "-1" reply gives an empty list, never null. Any other reply must be JSON array text,
        // or the JSONArray constructor throws JSONException to the caller.
        if(!jsonString.equals("-1")){
            JSONArray array = new JSONArray(jsonString);
            for (int i=0;i<array.length();i++){
                JSONObject jsonObject = array.getJSONObject(i);
                UserType userType = new UserType();
                // The has and isNull checks leave a setter uncalled when the key is missing or
                // JSON null, so the model keeps its default for that field.
                if( jsonObject.has("Id") && !jsonObject.isNull("Id")) {
                    userType.setId(jsonObject.getString("Id"));
                }
                if( jsonObject.has("NAME") && !jsonObject.isNull("NAME")) {
                    userType.setName(jsonObject.getString("NAME"));
                }
                if( jsonObject.has("children") && !jsonObject.isNull("children")) {
                    // The children value is read as text and parsed again. This accepts either a
                    // nested array or a string that holds array JSON.
                    JSONArray childrenArray = new JSONArray(jsonObject.getString("children"));
                    List<UserTypeView> _listChildrenData = new ArrayList<>();
                    for(int j=0;j<childrenArray.length();j++){
                        UserTypeView userChildrenType = new UserTypeView();
                        JSONObject childObject = childrenArray.getJSONObject(j);
                        if( childObject.has("ENTERPRISETYPEID") && !childObject.isNull("ENTERPRISETYPEID")) {
                            userChildrenType.setENTERPRISETYPEID(childObject.getInt("ENTERPRISETYPEID"));
                        }
                        if( childObject.has("NAME") && !childObject.isNull("NAME")) {
                            userChildrenType.setNAME(childObject.getString("NAME"));
                        }
                        _listChildrenData.add(userChildrenType);
                    }
                    // Children are attached only when the key is present. Otherwise setChildren is
                    // never called and the UserType keeps its default children.
                    userType.setChildren(_listChildrenData);
                }
                // Every array element adds one UserType, even when none of its keys were present.
                _listData.add(userType);
            }
            return _listData;
        }else{
            return _listData;
        }
    }

    @Override
    public ExtJsonForm register(Map<String, String> _map,Context context) throws Exception {
        String jsonString = WebServiceHelper.PostMethod(_map,"RegisterJson","UserServiceForApp.asmx");
        ExtJsonForm extJsonForm  = new ExtJsonForm();
        // The status is the reply parsed as an integer, set before any code is matched. For
        // example "-3" gives status -3 with the username_isregister message. A non-numeric reply
        // throws NumberFormatException before any message is chosen.
        extJsonForm.setStatus(Integer.valueOf(jsonString));
        if (jsonString.equals("-1")){
            // "-1" and "-5" share the user_password_null message.
            extJsonForm.setMsg(context.getString(R.string.user_password_null));
        } else
        if (jsonString.equals("-3")) {
            extJsonForm.setMsg(context.getString(R.string.username_isregister));
        }else
        if (jsonString.equals("-5")) {
            extJsonForm.setMsg(context.getString(R.string.user_password_null));
        }else
        if (jsonString.equals("-4")) {
            extJsonForm.setMsg(context.getString(R.string.username_format_is_not_correct));
        }else
        if (jsonString.equals("-6")) {
            extJsonForm.setMsg(context.getString(R.string.Member_type_not_correct));
        }else
        if (jsonString.equals("-7")) {
            extJsonForm.setMsg(context.getString(R.string.password_format_is_not_correct));
        }else
        if (jsonString.equals("-9")) {
            extJsonForm.setMsg(context.getString(R.string.System_busy_please_try_again_later));
        }else
        if (jsonString.equals("1")) {
            // Codes not listed here, such as "-2" or "-8", keep their numeric status but get no
            // message.
            extJsonForm.setMsg(context.getString(R.string.register_sucees));
        }
        return extJsonForm;
    }

    @Override
    public ExtJsonForm GetMemberInfo(Map<String, String> _map) throws Exception {
        String jsonString = WebServiceHelper.PostMethod(_map,"GetMemberInformation","UserServiceForApp.asmx");
        ExtJsonForm extJsonForm  = new ExtJsonForm();
        // Same mapping as login, but no message is set because no Context is passed in; callers
        // see only status 0.
        if (jsonString.equals("-1")){
            extJsonForm.setStatus(0);
        }else  if (jsonString.equals("-2")){
            extJsonForm.setStatus(0);
        }else{
            extJsonForm.setStatus(1);
            extJsonForm.setData(jsonString);
        }
        return extJsonForm;
    }

    @Override
    public ExtJsonForm getEducationInfo(Map<String, String> _map) throws Exception {
        String jsonString = WebServiceHelper.PostMethod(_map,"GetEducation","UserServiceForApp.asmx");
        ExtJsonForm extJsonForm  = new ExtJsonForm();
        if (jsonString.equals("-1")){
            extJsonForm.setStatus(0);
        }else  if (jsonString.equals("-2")){
            extJsonForm.setStatus(0);
        }else{
            extJsonForm.setStatus(1);
            extJsonForm.setData(jsonString);
        }
        return extJsonForm;
    }

    @Override
    public ExtJsonForm getJobSInfo(Map<String, String> _map) throws Exception {
        String jsonString = WebServiceHelper.PostMethod(_map,"GetWorkExperience","UserServiceForApp.asmx");
        // Starts as null, but every branch below creates the form, so the method never returns
        // null.
        ExtJsonForm extJsonForm  = null;
        if (jsonString.equals("-1")){
            extJsonForm = new ExtJsonForm();
            extJsonForm.setStatus(0);
        }else  if (jsonString.equals("-2")){
            extJsonForm = new ExtJsonForm();
            extJsonForm.setStatus(0);
        }else{
            extJsonForm = new ExtJsonForm();
            extJsonForm.setStatus(1);
            extJsonForm.setData(jsonString);
        }
        return extJsonForm;
    }

    @Override
    public ExtJsonForm getHobbyInfo(Map<String, String> _map) throws Exception {
        // Reads speciality data with the same mapping: "-1" or "-2" gives status 0, anything else
        // is data with status 1.
        String jsonString = WebServiceHelper.PostMethod(_map,"GetSpeciality","UserServiceForApp.asmx");
        ExtJsonForm extJsonForm  = null;
        if (jsonString.equals("-1")){
            extJsonForm = new ExtJsonForm();
            extJsonForm.setStatus(0);
        }else  if (jsonString.equals("-2")){
            extJsonForm = new ExtJsonForm();
            extJsonForm.setStatus(0);
        }else{
            extJsonForm = new ExtJsonForm();
            extJsonForm.setStatus(1);
            extJsonForm.setData(jsonString);
        }
        return extJsonForm;
    }

    @Override
    public ExtJsonForm getEnterpriseType(Map<String, String> _map) throws Exception {
        // Same remote method as getUserTypes: "-1" or array text, which is kept as the data.
        String jsonString = WebServiceHelper.PostMethod(_map,"GetEnterpriseType","UserServiceForApp.asmx");
        ExtJsonForm extJsonForm  = new ExtJsonForm();
        // Only "-1" is treated as failure here. A "-2" reply would be stored as data with status
        // 1.
        if (jsonString.equals("-1")){
            extJsonForm.setStatus(0);
        }else{
            extJsonForm.setStatus(1);
            extJsonForm.setData(jsonString);
        }
        return extJsonForm;
    }

    @Override
    public ExtJsonForm login_http(Map<String, String> _map, Context context) throws Exception {
        // The HTTP path has no numeric-code mapping; ParseJson.parseJson alone decides status,
        // message and data from the reply.
        String jsonString = HttpHelper.sendPost("login/login", _map, context);
        return ParseJson.parseJson(jsonString);
    }

    @Override
    public ExtJsonForm register_http(Map<String, String> _map, Context context) throws Exception {
        String jsonString = HttpHelper.sendPost("login/register", _map, context);
        return ParseJson.parseJson(jsonString);
    }

    @Override
    public ExtJsonForm getAuthentication(Map<String, String> _map) throws Exception {
        // Same status mapping as GetMemberInfo and the other profile lookups, with no message
        // text.
        String jsonString = WebServiceHelper.PostMethod(_map,"GetAuthentication","UserServiceForApp.asmx");
        ExtJsonForm extJsonForm  = null;
        if (jsonString.equals("-1")){
            extJsonForm = new ExtJsonForm();
            extJsonForm.setStatus(0);
        }else  if (jsonString.equals("-2")){
            extJsonForm = new ExtJsonForm();
            extJsonForm.setStatus(0);
        }else{
            extJsonForm = new ExtJsonForm();
            extJsonForm.setStatus(1);
            extJsonForm.setData(jsonString);
        }
        return extJsonForm;
    }

    @Override
    public ExtJsonForm correct(Map<String, String> _map,Context context) throws Exception
    {
        // The relative path is "correct", sent as a form post through HttpHelper like the other
        // HTTP calls.
        String jsonString = HttpHelper.sendPost("correct", _map, context);
        return ParseJson.parseJson(jsonString);
    }

    @Override
    public ExtJsonForm backup(String json,Context context) throws Exception
    {
        // Sends the caller's JSON text as the request body through sendJson, rather than a form
        // map.
        String jsonString = HttpHelper.sendJson("phonebook/backup", json, context);
        return ParseJson.parseJson(jsonString);
    }

    @Override
    public List<CompanyEnterpriseTypeView> getCompanyEnterpriseTypeView(Map<String, String> _map) throws Exception {
        String jsonString = WebServiceHelper.PostMethod(_map,"GetCompanyEnterpriseType","UserServiceForApp.asmx");
        List<CompanyEnterpriseTypeView> _listData = new ArrayList<>();
        // As in getUserTypes, "-1" gives an empty list, and any other reply must parse as a JSON
        // array.
        if(!jsonString.equals("-1")){
            JSONArray _json = new JSONArray(jsonString);
            for (int i=0;i<_json.length();i++) {
                JSONObject jsonObject = _json.getJSONObject(i);
                CompanyEnterpriseTypeView companyEnterpriseTypeView = new CompanyEnterpriseTypeView();
                if( jsonObject.has("EnterpriseType") && !jsonObject.isNull("EnterpriseType")) {
                    companyEnterpriseTypeView.setEnterpriseType(jsonObject.getString("EnterpriseType"));
                }
                // A fresh list is built for each element. It is attached only when Enterprise is
                // present, so a view without that key keeps its default.
                List<String> _listEnterprise =new ArrayList<>();
                if( jsonObject.has("Enterprise") && !jsonObject.isNull("Enterprise")) {
                    // As with children above, the value is read as text and reparsed, so either a
                    // nested array or a string holding one is accepted.
                    JSONArray _enterpriseJson = new JSONArray(jsonObject.getString("Enterprise"));
                    for(int j=0;j<_enterpriseJson.length();j++){
                        // Each entry is read with getString and stored as a string.
                        _listEnterprise.add(_enterpriseJson.getString(j));
                    }
                    companyEnterpriseTypeView.setEnterprise(_listEnterprise);
                }
                // Every array element adds one view, even when both keys were missing.
                _listData.add(companyEnterpriseTypeView);
            }
            return _listData;
        }else{
            return _listData;
        }
    }

    @Override
    public ExtJsonForm remindcount(Context context) throws Exception {
        // A GET request with no parameters; the result depends only on what HttpHelper sends with
        // the Context.
        String jsonString = HttpHelper.sendGet("remindcount", null, context);
        return ParseJson.parseJson(jsonString);
    }

    @Override
    public ExtJsonForm clearremind(Context context) throws Exception {
        // Same GET pattern as remindcount, on the clearremind path; the reply goes through
        // parseJson unchanged.
        String jsonString = HttpHelper.sendGet("clearremind", null, context);
        return ParseJson.parseJson(jsonString);
    }

    @Override
    public ExtJsonForm emailContacts(Context context, Map<String, String> _map) throws Exception {
        // Posts the caller's map to email/contacts and returns whatever parseJson builds from the
        // reply.
        String jsonString = HttpHelper.sendPost("email/contacts", _map, context);
        return ParseJson.parseJson(jsonString);
    }
}
