/*
 * Stand-in server, Pricing: the SOAP calls of FabricPricingForApp.asmx (GetOrderQuantity, GetExchangeRate,
 * GetAfterCure, GetYarnTypeAndDataList, Pricing). stubs/data/pricing.json holds the order quantities (with a
 * surcharge ADD in %), the currencies and rates (yuan per unit), the after-treatments (PRICE yuan/m, HCLSL g/m²),
 * the weaves and dyeing methods (their NAME and PRICE yuan/m) and a small yarn set (PRICE yuan/kg).
 *
 * GetYarnTypeAndDataList: the option list of each filter (element, count, ply, ratio) holds the values of the yarns
 * that match the filters before it; DataList holds the yarns that match all four, paged.
 *
 * Pricing works its answer out from the request, per warp and weft slot i:
 *   d_i  = density in threads/cm (an INCH density / 2.54)
 *   tex_i = linear density of the yarn: 590.5/N for a count "NS" (cotton count), N/9 for "ND" (denier),
 *           times its ply GUXIAN
 *   g_i  = d_i * tex_i / 10                                   yarn weight in g/m²
 *   MLGZ  = sum g_i + hclslSum                                 g/m²
 *   W     = width in m (Width cm / 100, or Width inch * 0.0254)
 *   PRICE = (sum g_i * W * yarnPrice_i / 1000 + weave PRICE + dyeing PRICE + hclfSum) * (1 + quantity ADD / 100)  yuan/m
 *   FOBPRICE = PRICE / ExchangeRateValue
 *   TVALUE = sum of all densities in threads/inch; JXMD / WXMD = sum of the warp / weft densities as sent;
 *   MLCOMPONENT = each element's share of sum g_i.
 * The rest echoes the request (width, units, yarns, after-treatments, currency, the dyeing or printing choices).
 */
package standin;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class Pricing {
    static JSONObject data;

    static void register() {
        try {
            data = StandInServer.data("pricing.json");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        Map<String, StandInServer.Soap> s = StandInServer.SOAP;
        String a = "FabricPricingForApp.asmx/";
        s.put(a + "GetOrderQuantity", p -> data.getJSONArray("quantities").toString());
        s.put(a + "GetExchangeRate", p -> data.getJSONArray("rates").toString());
        s.put(a + "GetAfterCure", p -> data.getJSONArray("afterCures").toString());
        s.put(a + "GetYarnTypeAndDataList", Pricing::yarns);
        s.put(a + "Pricing", p -> {
            try {
                return pricing(p);
            } catch (NumberFormatException e) {
                return fail("数据格式不正确：" + e.getMessage());
            }
        });
    }

    static String yarns(Map<String, String> p) throws Exception {
        String[] keys = {"ElementName", "LongValue", "GUXIAN", "CHENGFEI"};
        String[] lists = {"Element", "LongValue", "GuXian", "ChenFenBi"};
        String[] filters = {p.get("elementName"), p.get("longValue"), p.get("guxian"), p.get("chenFenBi")};
        JSONObject out = new JSONObject();
        JSONArray rows = data.getJSONArray("yarns");
        for (int k = 0; k < keys.length; k++) {
            Set<String> options = new LinkedHashSet<>();
            JSONArray matching = new JSONArray();
            for (int j = 0; j < rows.length(); j++) {
                JSONObject y = rows.getJSONObject(j);
                options.add(y.getString(keys[k]));
                if (filters[k] == null || filters[k].isEmpty() || filters[k].equals(y.getString(keys[k]))) matching.put(y);
            }
            out.put(lists[k], new JSONArray(options));
            rows = matching;
        }
        out.put("DataList", StandInServer.page(rows, Integer.parseInt(p.get("pageIndex")), Integer.parseInt(p.get("pageSize"))));
        return out.toString();
    }

    static String pricing(Map<String, String> p) throws Exception {
        JSONObject quantity = null;
        JSONArray quantities = data.getJSONArray("quantities");
        for (int k = 0; k < quantities.length(); k++) {
            if (quantities.getJSONObject(k).getString("SYSNUMBER").equals(p.get("qdlSysnumber"))) quantity = quantities.getJSONObject(k);
        }
        JSONObject weave = data.getJSONObject("weaves").optJSONObject(String.valueOf(p.get("flFnumber")));
        JSONObject dyeing = data.getJSONObject("dyeings").optJSONObject(String.valueOf(p.get("dyFnumber")));
        if (quantity == null) return fail("请选择起订量");
        if (weave == null || dyeing == null) return fail("没有这种织造种类或染整工艺");
        double rate = Double.parseDouble(p.get("ExchangeRateValue"));
        if (rate <= 0) return fail("汇率不正确");
        double width = Double.parseDouble(p.get("Width")) * ("INCH".equals(p.get("widthUnit")) ? 0.0254 : 0.01);
        double perCm = "INCH".equals(p.get("densityUnit")) ? 1 / 2.54 : 1;
        Map<String, Double> grams = new LinkedHashMap<>();
        double yarnGrams = 0, yarnCost = 0;
        double[] densities = new double[2];
        String[] sides = {"jx", "wx"};
        for (int s = 0; s < 2; s++) {
            String x = sides[s];
            int count = Integer.parseInt(p.get(x + "Count"));
            String[] md = parts(p, x + "md"), element = parts(p, x + "ElementName"), name = parts(p, x + "YranName"),
                    counts = parts(p, x + "LongValue"), ply = parts(p, x + "Guxian"), ratio = parts(p, x + "ChenFenBi");
            for (String[] list : new String[][] {md, element, name, counts, ply, ratio}) {
                if (list.length != count) return fail((s == 0 ? "经" : "纬") + "纱数据与数量不符");
            }
            for (int i = 0; i < count; i++) {
                JSONObject yarn = yarn(element[i], name[i], counts[i], ply[i], ratio[i]);
                if (yarn == null) return fail("没有这种纱线：" + element[i] + " " + name[i] + " " + counts[i]);
                double n = Double.parseDouble(counts[i].substring(0, counts[i].length() - 1));
                double tex = (counts[i].endsWith("D") ? n / 9 : 590.5 / n) * Integer.parseInt(ply[i]);
                double d = Double.parseDouble(md[i]);
                double g = d * perCm * tex / 10;
                densities[s] += d;
                yarnGrams += g;
                yarnCost += g * width * yarn.getDouble("PRICE") / 1000;
                grams.merge(element[i], g, Double::sum);
            }
        }
        double price = (yarnCost + weave.getDouble("PRICE") + dyeing.getDouble("PRICE") + Double.parseDouble(p.get("hclfSum")))
                * (1 + quantity.getDouble("ADD") / 100);
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, Double> e : grams.entrySet()) {
            content.append(content.length() == 0 ? "" : " ").append(e.getKey()).append(fmt(e.getValue() * 100 / yarnGrams, 1)).append('%');
        }
        String dyeingName = dyeing.getString("NAME");
        if ("DY0001".equals(p.get("dyFnumber"))) {
            dyeingName += "（" + p.get("rs_rsyq") + "）";
        } else if ("DY0002".equals(p.get("dyFnumber"))) {
            dyeingName += "（" + p.get("yh_rlyq") + "，" + p.get("yh_gyyq") + "，" + p.get("yh_slddj") + "，定位花" + p.get("ifdwh")
                    + "，" + p.get("yh_ss") + "色" + (p.containsKey("yh_hwxh") ? "，花位循环" + p.get("yh_hwxh") : "") + "）";
        }
        JSONObject d = new JSONObject();
        d.put("FL_NAME", weave.getString("NAME"));
        d.put("DY_NAME", dyeingName);
        d.put("INCH_CM", p.get("widthUnit"));
        d.put("INCH".equals(p.get("widthUnit")) ? "WIDTH_INCH" : "WIDTH_CM", p.get("Width"));
        d.put("INIUNIT", p.get("densityUnit"));
        d.put("JXMD", fmt(densities[0], 2));
        d.put("WXMD", fmt(densities[1], 2));
        d.put("TVALUE", fmt((densities[0] + densities[1]) * perCm * 2.54, 0));
        d.put("MLGZ", fmt(yarnGrams + Double.parseDouble(p.get("hclslSum")), 1));
        d.put("MLCOMPONENT", content.toString());
        d.put("HCLFNAME", p.get("hclName"));
        d.put("PRICE", fmt(price, 2));
        d.put("EXCHANGERATENAME", p.get("ExchangeRateName"));
        d.put("FOBPRICE", fmt(price / rate, 2));
        d.put("JXCF", p.get("jxElementName"));
        d.put("JSGG", p.get("jxLongValue"));
        d.put("JX_GUXIAN", p.get("jxGuxian"));
        d.put("JX_CFBL", p.get("jxChenFenBi"));
        d.put("WXCF", p.get("wxElementName"));
        d.put("WSGG", p.get("wxLongValue"));
        d.put("WX_GUXIAN", p.get("wxGuxian"));
        d.put("WX_CFBL", p.get("wxChenFenBi"));
        return new JSONObject().put("Success", true).put("Message", "").put("Data", d).toString();
    }

    static JSONObject yarn(String element, String name, String count, String ply, String ratio) throws Exception {
        JSONArray yarns = data.getJSONArray("yarns");
        for (int k = 0; k < yarns.length(); k++) {
            JSONObject y = yarns.getJSONObject(k);
            if (y.getString("ElementName").equals(element) && y.getString("YranName").equals(name) && y.getString("LongValue").equals(count)
                    && y.getString("GUXIAN").equals(ply) && y.getString("CHENGFEI").equals(ratio)) return y;
        }
        return null;
    }

    static String[] parts(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null || v.isEmpty() ? new String[0] : v.split("\\+");
    }

    static String fmt(double v, int decimals) {
        return new BigDecimal(v).setScale(decimals, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    static String fail(String message) throws Exception {
        return new JSONObject().put("Success", false).put("Message", message).put("Data", JSONObject.NULL).toString();
    }
}
