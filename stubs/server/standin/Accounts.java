/*
 * Stand-in server, accounts: the SOAP member calls of UserServiceForApp.asmx (register, log in, profile,
 * education, work, specialities, enterprise types) and the HTTP account calls (login/register, login/login,
 * remindcount, clearremind, email/contacts, correct). Members it registers live in memory; stubs/data/accounts.json
 * holds the enterprise types, the personal types and two seeded members with full profiles.
 */
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Accounts {
    /** SOAP members by login name; each is the profile object GetMemberInformation sends, plus its own keys. */
    static final Map<String, JSONObject> MEMBERS = new HashMap<>();
    /** HTTP users: loginName → {userId, loginName, password, sysUserId, userType, enterpriseTypes}. */
    static final Map<String, JSONObject> USERS = new HashMap<>();
    public static final Map<Integer, Integer> REMINDS = new HashMap<>();
    public static final List<JSONObject> CORRECTIONS = new ArrayList<>();
    static final Map<Integer, String> MAILBOXES = new HashMap<>();
    static JSONObject data;
    static int nextMember = 1000;

    static void register() {
        try {
            data = StandInServer.data("accounts.json");
            JSONArray seeds = data.getJSONArray("members");
            for (int k = 0; k < seeds.length(); k++) {
                JSONObject m = seeds.getJSONObject(k);
                MEMBERS.put(m.getString("loginName"), m);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        Map<String, StandInServer.Soap> s = StandInServer.SOAP;
        String a = "UserServiceForApp.asmx/";
        s.put(a + "RegisterJson", Accounts::registerJson);
        s.put(a + "EshMemberLogin", p -> {
            JSONObject m = MEMBERS.get(p.get("name"));
            if (m == null) return "-1";
            if (!m.getString("password").equals(p.get("password"))) return "-2";
            JSONObject o = new JSONObject();
            o.put("MemberId", m.getString("MemberId"));
            o.put("isSupplier", m.getBoolean("isSupplier"));
            o.put("isPersonal", m.getBoolean("isPersonal"));
            o.put("HEAD_PORTRAIT", m.optString("HEAD_PORTRAIT"));
            return o.toString();
        });
        s.put(a + "GetMemberInformation", p -> {
            JSONObject m = member(p.get("memberId"));
            if (m == null) return "-1";
            JSONObject o = new JSONObject(m.toString());
            for (String k : new String[] {"password", "loginName", "education", "work", "speciality", "companyTypeIds"}) o.remove(k);
            return o.toString();
        });
        s.put(a + "GetEducation", p -> part(p, "education"));
        s.put(a + "GetWorkExperience", p -> part(p, "work"));
        s.put(a + "GetSpeciality", p -> part(p, "speciality"));
        s.put(a + "GetEnterpriseType", p -> data.getJSONArray("enterpriseTypes").toString());
        s.put(a + "GetCompanyEnterpriseType", p -> {
            JSONObject m = member(p.get("memberId"));
            if (m == null || m.optString("companyTypeIds").isEmpty()) return "-1";
            List<String> ids = List.of(m.getString("companyTypeIds").split(","));
            JSONArray out = new JSONArray();
            JSONArray types = data.getJSONArray("enterpriseTypes");
            for (int k = 0; k < types.length(); k++) {
                JSONArray children = types.getJSONObject(k).getJSONArray("children");
                JSONArray names = new JSONArray();
                for (int j = 0; j < children.length(); j++) {
                    JSONObject c = children.getJSONObject(j);
                    if (ids.contains(String.valueOf(c.getInt("ENTERPRISETYPEID")))) names.put(c.getString("NAME"));
                }
                if (names.length() > 0) out.put(new JSONObject().put("EnterpriseType", types.getJSONObject(k).getString("NAME")).put("Enterprise", names));
            }
            return out.length() == 0 ? "-1" : out.toString();
        });

        Map<String, StandInServer.Http> h = StandInServer.HTTP;
        h.put("login/register", r -> {
            if (USERS.containsKey(r.p("loginName"))) return StandInServer.reply(0, "用户已存在", null);
            JSONObject u = new JSONObject();
            u.put("userId", USERS.size() + 1);
            for (String k : new String[] {"loginName", "password", "sysUserId", "userType", "enterpriseTypes"}) u.put(k, r.p(k));
            USERS.put(r.p("loginName"), u);
            return StandInServer.reply(1, "注册成功", null);
        });
        h.put("login/login", r -> {
            JSONObject u = USERS.get(r.p("loginName"));
            if (u == null || !u.getString("password").equals(r.p("password"))) return StandInServer.reply(0, "用户名或密码错误", null);
            r.login(u.getInt("userId"));
            return StandInServer.reply(1, "登录成功", new JSONObject().put("userId", u.getInt("userId")));
        });
        h.put("remindcount", r -> r.userId == null ? StandInServer.reply(0, "请先登录", null)
                : StandInServer.reply(1, "", REMINDS.getOrDefault(r.userId, 0)));
        h.put("clearremind", r -> {
            if (r.userId == null) return StandInServer.reply(0, "请先登录", null);
            REMINDS.put(r.userId, 0);
            return StandInServer.reply(1, "", null);
        });
        // The app counts status 0 as a bound mailbox on this call.
        h.put("email/contacts", r -> {
            if (r.userId == null) return StandInServer.reply(2, "请先登录", null);
            if (!r.p("account").matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+") || r.p("password").isEmpty()) return StandInServer.reply(2, "邮箱或密码不正确", null);
            MAILBOXES.put(r.userId, r.p("account"));
            return StandInServer.reply(0, "绑定成功", null);
        });
        h.put("correct", r -> {
            if (r.p("word").isEmpty() || r.p("correctExplain").isEmpty()) return StandInServer.reply(0, "请填写纠错内容", null);
            CORRECTIONS.add(new JSONObject(r.params));
            return StandInServer.reply(1, "", null);
        });
    }

    /** RegisterJson's codes: -1 empty name or password, -3 taken, -4 not an e-mail or mobile, -6 unknown type, -7 bad password. */
    static String registerJson(Map<String, String> p) throws Exception {
        String name = p.getOrDefault("userName", ""), password = p.getOrDefault("password", ""), type = p.getOrDefault("memberType", "");
        if (name.isEmpty() || password.isEmpty()) return "-1";
        if (!name.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+|1\\d{10}")) return "-4";
        if (password.length() < 6 || password.length() > 16) return "-7";
        if (MEMBERS.containsKey(name)) return "-3";
        JSONObject personal = data.getJSONObject("personalTypes");
        Boolean supplier = personal.has(type) ? personal.getBoolean(type) : null;
        JSONArray types = data.getJSONArray("enterpriseTypes");
        for (int k = 0; k < types.length() && supplier == null; k++) {
            if (types.getJSONObject(k).getString("NAME").equals(type)) supplier = types.getJSONObject(k).getBoolean("supplier");
        }
        if (supplier == null) return "-6";
        JSONObject m = new JSONObject();
        m.put("MemberId", String.valueOf(nextMember++));
        m.put("loginName", name);
        m.put("password", password);
        m.put("isPersonal", personal.has(type));
        m.put("isSupplier", supplier);
        m.put("companyTypeIds", p.getOrDefault("companyTypeIds", ""));
        m.put("MEMBER_NAME", "");
        m.put("NICKNAME", name);
        m.put(name.contains("@") ? "EMAIL" : "MOBILE", name);
        MEMBERS.put(name, m);
        return "1";
    }

    static JSONObject member(String id) throws Exception {
        for (JSONObject m : MEMBERS.values()) if (m.getString("MemberId").equals(id)) return m;
        return null;
    }

    static String part(Map<String, String> p, String key) throws Exception {
        JSONObject m = member(p.get("memberId"));
        return m == null || !m.has(key) ? "-1" : m.get(key).toString();
    }
}
