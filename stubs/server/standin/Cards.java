/*
 * Stand-in server, Cards: the name-card HTTP calls under namecard/ (own card, templates, customer cards and their
 * groups, the user directory, card requests between users) and the outside QR service (easyhometextile.qr), which
 * answers with a real QR code PNG of the text it is sent (drawn with ZXing). State is per session user: the own
 * card, the groups (a default group is made on first access), the customer cards, the requests sent and received;
 * sendcard counts a reminder for the target in Accounts.REMINDS. stubs/data/cards.json gives the template colours
 * (their images are saved first, so template ids start at 1 and 2 is one), the default group's name and the page
 * size of namecard/newuserremind. listFriend's userType filter matches the type names of the user's member
 * (个人供应商/个人采购商, or its enterprise types).
 */
package standin;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.json.JSONArray;
import org.json.JSONObject;

public class Cards {
    interface Call { String call(StandInServer.Request r, int user) throws Exception; }

    static final List<Integer> TEMPLATES = new ArrayList<>();
    /** Own cards by userId (TreeMap: the directory lists users in the order they joined). */
    static final Map<Integer, JSONObject> OWN = new TreeMap<>();
    static final Map<Integer, List<JSONObject>> GROUPS = new HashMap<>();
    static final Map<Integer, List<JSONObject>> CUSTOMERS = new HashMap<>();
    /** Pending card requests {oppId, from, to}. */
    static final List<JSONObject> REQUESTS = new ArrayList<>();
    static final String[] FIELDS = {"name", "company", "position", "cellphone", "telphone", "email"};
    static JSONObject data;
    static int nextId = 1;

    static void register() {
        try {
            data = StandInServer.data("cards.json");
            JSONArray colours = data.getJSONArray("templates");
            JSONArray size = data.getJSONArray("templateSize");
            for (int k = 0; k < colours.length(); k++) {
                BufferedImage img = new BufferedImage(size.getInt(0), size.getInt(1), BufferedImage.TYPE_INT_RGB);
                Graphics g = img.getGraphics();
                g.setColor(new Color(Integer.parseInt(colours.getString(k), 16)));
                g.fillRect(0, 0, img.getWidth(), img.getHeight());
                TEMPLATES.add(StandInServer.saveImage(png(img)));
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        put("namecard/getOwnNameCard", (r, u) -> StandInServer.reply(1, "", OWN.get(u)));
        put("namecard/getTemps", (r, u) -> {
            JSONArray out = new JSONArray();
            for (int id : TEMPLATES) out.put(new JSONObject().put("imageId", id));
            return StandInServer.reply(1, "", out);
        });
        put("namecard/saveNameCard", (r, u) -> {
            if (r.p("name").trim().isEmpty()) return StandInServer.reply(0, "请输入姓名", null);
            JSONObject card = fill(OWN.containsKey(u) ? OWN.get(u) : card(u, 0), r);
            card.put("image_id", image(r, r.i("imageId"))).put("templateId", r.i("templateId"));
            OWN.put(u, card);
            return StandInServer.reply(1, "保存成功", null);
        });

        put("namecard/allClientType", (r, u) -> StandInServer.reply(1, "", new JSONObject().put("clientTypeList", new JSONArray(groups(u)))));
        put("namecard/addClientType", (r, u) -> {
            String name = r.p("name").trim();
            if (name.isEmpty()) return StandInServer.reply(0, "请输入分类名称", null);
            for (JSONObject g : groups(u)) if (g.getString("name").equals(name)) return StandInServer.reply(0, "分类已存在", null);
            groups(u).add(group(u, name));
            return StandInServer.reply(1, "", null);
        });
        put("namecard/delClientType", (r, u) -> {
            JSONObject g = find(groups(u), "id", r.i("clientTypeId"));
            if (g == null) return StandInServer.reply(0, "分类不存在", null);
            if (g == groups(u).get(0)) return StandInServer.reply(0, "默认分组不能删除", null);
            groups(u).remove(g);
            for (JSONObject c : customers(u)) if (c.getInt("clientType_id") == g.getInt("id")) c.put("clientType_id", groups(u).get(0).getInt("id"));
            return StandInServer.reply(1, "", null);
        });

        put("namecard/listNameCard", (r, u) -> StandInServer.reply(1, "", inGroup(u, r.i("clientTypeId"))));
        put("namecard/addothnamecard", (r, u) -> {
            if (r.p("name").trim().isEmpty()) return StandInServer.reply(0, "请输入姓名", null);
            JSONObject card = fill(card(0, groupOrDefault(u, r.i("clientTypeId"))), r);
            card.put("image_id", image(r, 0)).put("templateId", r.i("templateId"));
            customers(u).add(card);
            return StandInServer.reply(1, "", null);
        });
        put("namecard/updateNameCard", (r, u) -> {
            JSONObject card = find(customers(u), "id", r.i("id"));
            if (card == null) return StandInServer.reply(0, "名片不存在", null);
            fill(card, r).put("image_id", image(r, r.i("imageId"))).put("clientType_id", groupOrDefault(u, r.i("clientTypeId")));
            return StandInServer.reply(1, "", null);
        });
        put("namecard/deletecard", (r, u) -> {
            JSONObject card = find(customers(u), "id", r.i("id"));
            if (card == null) return StandInServer.reply(0, "名片不存在", null);
            customers(u).remove(card);
            return StandInServer.reply(1, "删除成功", inGroup(u, card.getInt("clientType_id")));
        });
        put("namecard/movegroup", (r, u) -> {
            JSONObject card = find(customers(u), "id", r.i("nameCardId"));
            if (card == null || find(groups(u), "id", r.i("clientTypeId")) == null) return StandInServer.reply(0, "名片或分组不存在", null);
            card.put("clientType_id", r.i("clientTypeId"));
            return StandInServer.reply(1, "", null);
        });

        put("namecard/listFriend", (r, u) -> {
            JSONArray out = new JSONArray();
            for (JSONObject c : others(u)) if (r.p("userType").isEmpty() || types(c.getInt("userId")).contains(r.p("userType"))) out.put(c);
            return StandInServer.reply(1, "", new JSONObject().put("nameCards", out));
        });
        put("namecard/newuserremind", (r, u) -> {
            JSONArray rows = new JSONArray();
            List<JSONObject> others = others(u);
            for (int k = others.size() - 1; k >= 0; k--) rows.put(others.get(k));
            return StandInServer.reply(1, "", new JSONObject().put("list", StandInServer.page(rows, r.i("page"), data.getInt("pageSize"))));
        });
        put("namecard/sendcard", (r, u) -> {
            if (!OWN.containsKey(u)) return StandInServer.reply(0, "请先完善您的名片", null);
            for (String id : r.p("userIds").split(",")) {
                int to = id.trim().matches("\\d+") ? Integer.parseInt(id.trim()) : 0;
                if (to == u) return StandInServer.reply(0, "不能向自己发送名片", null);
                if (!OWN.containsKey(to)) return StandInServer.reply(0, "用户不存在", null);
                for (JSONObject q : REQUESTS) {
                    if (q.getInt("from") == u && q.getInt("to") == to) return StandInServer.reply(0, "已向对方发送过名片，请等待对方处理", null);
                }
                REQUESTS.add(new JSONObject().put("oppId", nextId++).put("from", u).put("to", to));
                Accounts.REMINDS.merge(to, 1, Integer::sum);
            }
            return StandInServer.reply(1, "发送成功", null);
        });
        put("namecard/friendreqlist", (r, u) -> {
            JSONArray out = new JSONArray();
            for (JSONObject q : REQUESTS) {
                if (q.getInt("to") == u) {
                    out.put(new JSONObject(OWN.get(q.getInt("from")).toString()).put("oppId", q.getInt("oppId"))
                            .put("clientType_id", groups(u).get(0).getInt("id")));
                }
            }
            return StandInServer.reply(1, "", out);
        });
        // Accepting swaps cards: the sender's card goes into the chosen group, mine into the sender's default group.
        put("namecard/receivecard", (r, u) -> {
            JSONObject q = find(REQUESTS, "oppId", r.i("oppId"));
            if (q == null || q.getInt("to") != u) return StandInServer.reply(0, "申请不存在", null);
            REQUESTS.remove(q);
            if (!"1".equals(r.p("accept"))) return StandInServer.reply(1, "已拒绝", null);
            int from = q.getInt("from");
            customers(u).add(new JSONObject(OWN.get(from).toString()).put("id", nextId++).put("clientType_id", groupOrDefault(u, r.i("clientTypeId"))));
            if (OWN.containsKey(u)) {
                customers(from).add(new JSONObject(OWN.get(u).toString()).put("id", nextId++).put("clientType_id", groups(from).get(0).getInt("id")));
            }
            return StandInServer.reply(1, "已添加", null);
        });
        StandInServer.HTTP.put("qr", null); // answered in StandInServer.handle() by qr(r): a PNG, no envelope
    }

    /** A handler that needs a session: without one it answers status 0. */
    static void put(String path, Call c) {
        StandInServer.HTTP.put(path, r -> r.userId == null ? StandInServer.reply(0, "请先登录", null) : c.call(r, r.userId));
    }

    /** The QR service: a PNG of the QR code of the text chl, chs ("350x350") pixels in size. */
    static byte[] qr(StandInServer.Request r) throws Exception {
        String[] size = r.p("chs").split("x");
        BitMatrix m = new QRCodeWriter().encode(r.p("chl"), BarcodeFormat.QR_CODE, Integer.parseInt(size[0]),
                Integer.parseInt(size[1]), Map.of(EncodeHintType.CHARACTER_SET, "UTF-8"));
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
        }
        return png(img);
    }

    static byte[] png(BufferedImage img) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static JSONObject card(int userId, int group) throws Exception {
        return new JSONObject().put("id", nextId++).put("userId", userId).put("clientType_id", group);
    }

    /** Copies the card fields of a request into the card. */
    static JSONObject fill(JSONObject card, StandInServer.Request r) throws Exception {
        for (String f : FIELDS) card.put(f, r.p(f));
        return card;
    }

    /** An uploaded "image" gets a new id; without one the card keeps the given id. */
    static int image(StandInServer.Request r, int keep) {
        byte[] f = r.files.get("image");
        return f != null && f.length > 0 ? StandInServer.saveImage(f) : keep;
    }

    static JSONObject group(int user, String name) throws Exception {
        return new JSONObject().put("id", nextId++).put("userId", user).put("name", name).put("type", 1).put("deleted", false);
    }

    static List<JSONObject> groups(int user) throws Exception {
        if (!GROUPS.containsKey(user)) GROUPS.put(user, new ArrayList<>(List.of(group(user, data.getString("defaultGroup")))));
        return GROUPS.get(user);
    }

    /** The group id if it is one of the user's groups, else the default group's. */
    static int groupOrDefault(int user, int id) throws Exception {
        return find(groups(user), "id", id) != null ? id : groups(user).get(0).getInt("id");
    }

    static List<JSONObject> customers(int user) {
        return CUSTOMERS.computeIfAbsent(user, k -> new ArrayList<>());
    }

    static JSONObject inGroup(int user, int group) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject c : customers(user)) if (c.getInt("clientType_id") == group) out.put(c);
        return new JSONObject().put("myNameCard", out);
    }

    /** The own cards of the other users, in the order they joined. */
    static List<JSONObject> others(int user) {
        List<JSONObject> out = new ArrayList<>();
        for (Map.Entry<Integer, JSONObject> e : OWN.entrySet()) if (e.getKey() != user) out.add(e.getValue());
        return out;
    }

    static JSONObject find(List<JSONObject> list, String key, int id) throws Exception {
        for (JSONObject o : list) if (o.getInt(key) == id) return o;
        return null;
    }

    /** The type names a user is found under: its personal type, or the enterprise types of its member. */
    static List<String> types(int userId) throws Exception {
        List<String> out = new ArrayList<>();
        for (JSONObject u : Accounts.USERS.values()) {
            JSONObject m = Accounts.MEMBERS.get(u.getString("loginName"));
            if (u.getInt("userId") != userId || m == null) continue;
            JSONObject personal = Accounts.data.getJSONObject("personalTypes");
            for (Iterator<String> k = personal.keys(); k.hasNext(); ) {
                String name = k.next();
                if (m.getBoolean("isPersonal") && personal.getBoolean(name) == m.getBoolean("isSupplier")) out.add(name);
            }
            List<String> ids = Arrays.asList(m.optString("companyTypeIds").split(","));
            JSONArray types = Accounts.data.getJSONArray("enterpriseTypes");
            for (int k = 0; k < types.length(); k++) {
                JSONArray children = types.getJSONObject(k).getJSONArray("children");
                for (int j = 0; j < children.length(); j++) {
                    if (ids.contains(String.valueOf(children.getJSONObject(j).getInt("ENTERPRISETYPEID")))) out.add(children.getJSONObject(j).getString("NAME"));
                }
            }
        }
        return out;
    }
}
