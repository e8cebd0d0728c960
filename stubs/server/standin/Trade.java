/*
 * Stand-in server, Trade: the trade-data calls of DataPlatformForApp.asmx (purchaser/supplier counts, regions and
 * countries, country import statistics, South American, US and Russian buyers, Chinese suppliers). It answers from
 * stubs/data/trade.json: regions (region → country → code), tree (category → products), statistics
 * (country → year → product → [amount 万美元, weight 吨]), saBuyers rows [year, product, amount USD, weight kg],
 * usaBuyers rows [year, product, batches, weight 吨], rusBuyers (share = part bought from China; rows
 * [product, amount USD, weight 吨]) and suppliers rows [year, product, amount 万美元, batches, average price,
 * lowest price]. Lists are filtered (proName "" = all, a category = its products; year "" = all;
 * is2012After true = 2013 on, false = 2010–2012; isbuyCN), summed per company, sorted by the shown amount,
 * largest first, and paged by pageIndex/pageSize.
 */
package standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONObject;

public class Trade {
    static JSONObject data;

    static void register() {
        try {
            data = StandInServer.data("trade.json");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        Map<String, StandInServer.Soap> s = StandInServer.SOAP;
        String a = "DataPlatformForApp.asmx/";
        s.put(a + "GetPurchaserAndSupplierNumber", p -> {
            Set<String> buyers = new TreeSet<>();
            for (String list : new String[] {"saBuyers", "usaBuyers", "rusBuyers"}) {
                for (JSONObject e : select(list, e -> true, r -> true).keySet()) buyers.add(e.getString("name"));
            }
            return new JSONObject().put("Purchaser", buyers.size()).put("Supplier", select("suppliers", e -> true, r -> true).size()).toString();
        });
        s.put(a + "GetCantonAndCountryList", p -> new JSONObject().put("Canton", data.getJSONObject("regions")).toString());

        s.put(a + "GetStatisticsYearList", p -> sild(keys(data.getJSONObject("statistics").optJSONObject(v(p, "country")))));
        s.put(a + "GetStatisticsData", p -> {
            JSONObject years = data.getJSONObject("statistics").optJSONObject(v(p, "country"));
            Map<String, double[]> sums = new LinkedHashMap<>();
            for (String y : keys(years)) {
                if (!v(p, "year").isEmpty() && !v(p, "year").equals(y)) continue;
                JSONObject products = years.getJSONObject(y);
                for (String product : keys(products)) {
                    double[] sum = sums.computeIfAbsent(product, k -> new double[2]);
                    sum[0] += products.getJSONArray(product).getDouble(0);
                    sum[1] += products.getJSONArray(product).getDouble(1);
                }
            }
            List<JSONObject> rows = new ArrayList<>();
            for (Map.Entry<String, double[]> e : sums.entrySet()) {
                rows.add(new JSONObject().put("PROMIACNNAME", e.getKey()).put("TOTLEMONEY", n(e.getValue()[0]))
                        .put("TOTLEWEIGHT", n(e.getValue()[1])).put("YEAR", v(p, "year")));
            }
            return page(rows, "TOTLEMONEY", p);
        });

        s.put(a + "GetSaYearList", p -> sild(column(select("saBuyers", country(p), r -> true), 0)));
        s.put(a + "GetSaProName", p -> tree(column(select("saBuyers", country(p), r -> true), 1)));
        s.put(a + "GetSaBuyerData", p -> {
            List<JSONObject> rows = new ArrayList<>();
            for (Map.Entry<JSONObject, List<JSONArray>> e : select("saBuyers", country(p).and(e -> e.optBoolean("china") == isbuyCN(p)),
                    r -> (v(p, "year").isEmpty() || v(p, "year").equals(r.optString(0))) && product(p, r.optString(1))).entrySet()) {
                rows.add(new JSONObject().put("SFHQYMC", e.getKey().getString("name")).put("YEARS", v(p, "year"))
                        .put("TOTALMONEY", n(sum(e.getValue(), 2))).put("TOTALWEIGHT", n(sum(e.getValue(), 3)))
                        .put("PRONAME", proName(p, e.getValue(), 1)));
            }
            return page(rows, "TOTALMONEY", p);
        });

        s.put(a + "GetUsaProName", p -> tree(column(select("usaBuyers", e -> true, r -> period(p, r)), 1)));
        s.put(a + "GetUsaBuyerData", p -> {
            List<JSONObject> rows = new ArrayList<>();
            for (Map.Entry<JSONObject, List<JSONArray>> e : select("usaBuyers", e -> e.optBoolean("china") == isbuyCN(p),
                    r -> period(p, r) && product(p, r.optString(1))).entrySet()) {
                rows.add(new JSONObject().put("SFHQYMC", e.getKey().getString("name")).put("TOTALBATCH", (int) sum(e.getValue(), 2))
                        .put("TOTALWEIGHT", n(sum(e.getValue(), 3))).put("PRONAME", proName(p, e.getValue(), 1)));
            }
            return page(rows, "TOTALWEIGHT", p);
        });

        s.put(a + "GetRusProName", p -> tree(column(select("rusBuyers", e -> true, r -> true), 0)));
        s.put(a + "GetRusData", p -> {
            List<JSONObject> rows = new ArrayList<>();
            for (Map.Entry<JSONObject, List<JSONArray>> e : select("rusBuyers", e -> !"0%".equals(e.optString("share")) == isbuyCN(p),
                    r -> product(p, r.optString(0))).entrySet()) {
                rows.add(new JSONObject().put("SFHQYMC", e.getKey().getString("name")).put("TOTALMONEY", n(sum(e.getValue(), 1)))
                        .put("TOTALWEIGHT", n(sum(e.getValue(), 2))).put("BUYERINCHINA", e.getKey().getString("share"))
                        .put("PRONAME", proName(p, e.getValue(), 0)));
            }
            return page(rows, "TOTALMONEY", p);
        });

        s.put(a + "GetCHNProName", p -> tree(column(select("suppliers", e -> true, r -> period(p, r)), 1)));
        s.put(a + "GetCHNSupplierData", p -> {
            List<JSONObject> rows = new ArrayList<>();
            for (Map.Entry<JSONObject, List<JSONArray>> e : select("suppliers", e -> true,
                    r -> period(p, r) && product(p, r.optString(1))).entrySet()) {
                double min = Double.MAX_VALUE;
                for (JSONArray r : e.getValue()) min = Math.min(min, r.getDouble(5));
                rows.add(new JSONObject().put("SFHQYMC", e.getKey().getString("name")).put("PRONAME", proName(p, e.getValue(), 1))
                        .put("TOTALMONEY", n(sum(e.getValue(), 2))).put("TOTALBATCH", (int) sum(e.getValue(), 3))
                        .put("AVGPRICE", n(sum(e.getValue(), 4) / e.getValue().size())).put("MINPRICE", n(min)));
            }
            return page(rows, "TOTALMONEY", p);
        });
    }

    /** The rows of each entry of a data list that pass the filters, by entry; entries with no rows left are dropped. */
    static Map<JSONObject, List<JSONArray>> select(String list, Predicate<JSONObject> entry, Predicate<JSONArray> row) {
        Map<JSONObject, List<JSONArray>> out = new LinkedHashMap<>();
        JSONArray entries = data.optJSONArray(list);
        for (int k = 0; k < entries.length(); k++) {
            JSONObject e = entries.optJSONObject(k);
            if (!entry.test(e)) continue;
            JSONArray rows = e.optJSONArray("rows");
            for (int j = 0; j < rows.length(); j++) {
                if (row.test(rows.optJSONArray(j))) out.computeIfAbsent(e, x -> new ArrayList<>()).add(rows.optJSONArray(j));
            }
        }
        return out;
    }

    static Predicate<JSONObject> country(Map<String, String> p) {
        return e -> e.optString("country").equals(v(p, "country"));
    }

    static boolean isbuyCN(Map<String, String> p) {
        return Boolean.parseBoolean(v(p, "isbuyCN"));
    }

    /** is2012After "true": 2013 on; otherwise 2010–2012. */
    static boolean period(Map<String, String> p, JSONArray row) {
        int year = row.optInt(0);
        return Boolean.parseBoolean(v(p, "is2012After")) ? year >= 2013 : year >= 2010 && year <= 2012;
    }

    /** proName "" takes every product, a category of the tree its products, else the product of that name. */
    static boolean product(Map<String, String> p, String product) {
        String proName = v(p, "proName");
        JSONArray products = data.optJSONObject("tree").optJSONArray(proName);
        for (int k = 0; products != null && k < products.length(); k++) if (products.optString(k).equals(product)) return true;
        return proName.isEmpty() || proName.equals(product);
    }

    /** The product of a company's rows if they have only one, else the product filter. */
    static String proName(Map<String, String> p, List<JSONArray> rows, int col) {
        Set<String> products = new TreeSet<>();
        for (JSONArray r : rows) products.add(r.optString(col));
        return products.size() == 1 ? products.iterator().next() : v(p, "proName");
    }

    static Set<String> column(Map<JSONObject, List<JSONArray>> selected, int col) {
        Set<String> out = new TreeSet<>();
        for (List<JSONArray> rows : selected.values()) for (JSONArray r : rows) out.add(r.optString(col));
        return out;
    }

    static double sum(List<JSONArray> rows, int col) {
        double sum = 0;
        for (JSONArray r : rows) sum += r.optDouble(col);
        return sum;
    }

    /** The categories of the tree that hold any of the products, each with just those products. */
    static String tree(Set<String> products) throws Exception {
        JSONObject out = new JSONObject();
        JSONObject tree = data.getJSONObject("tree");
        for (String category : keys(tree)) {
            JSONArray children = new JSONArray();
            for (int k = 0; k < tree.getJSONArray(category).length(); k++) {
                if (products.contains(tree.getJSONArray(category).getString(k))) children.put(tree.getJSONArray(category).getString(k));
            }
            if (children.length() > 0) out.put(category, new JSONObject().put("ChildrenList", children));
        }
        return out.toString();
    }

    static String sild(Collection<String> years) throws Exception {
        return new JSONObject().put("Sild", new JSONArray(new TreeSet<>(years))).toString();
    }

    static List<String> keys(JSONObject o) {
        List<String> out = new ArrayList<>();
        for (Iterator<String> it = o == null ? new ArrayList<String>().iterator() : o.keys(); it.hasNext(); ) out.add(it.next());
        return out;
    }

    /** Sorted by the field, largest first, then the page the call asks for, as {"Data":[...]}. */
    static String page(List<JSONObject> rows, String by, Map<String, String> p) throws Exception {
        rows.sort((x, y) -> Double.compare(y.optDouble(by), x.optDouble(by)));
        return new JSONObject().put("Data", StandInServer.page(new JSONArray(rows), i(p, "pageIndex"), i(p, "pageSize"))).toString();
    }

    static String n(double d) {
        return String.format(Locale.ROOT, "%.1f", d);
    }

    static String v(Map<String, String> p, String name) {
        String v = p.get(name);
        return v == null ? "" : v;
    }

    static int i(Map<String, String> p, String name) {
        return v(p, name).matches("\\d+") ? Integer.parseInt(v(p, name)) : 0;
    }
}
