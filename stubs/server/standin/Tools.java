/*
 * Stand-in server, tools: the yarn price calls of PriceCalculationService.asmx (GetLongvalueList, GetYarnNameList,
 * GetChengFeiList, GetGuXiangList, GetResultList), the sea freight calls of OceanFreightService.asmx (GetHxData,
 * GetDestinationsGk, GetList) and CurrencyConvertor.asmx ConversionRate. The choice lists are the distinct values of
 * the quotes in stubs/data/tools.json that match the choices made so far; the price and rate lists are those quotes
 * filtered and paged; a conversion rate is worked out from the table of rates to one base currency there.
 */
package standin;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class Tools {
    /** Yarn quotes: ingredient, specification, name, composition, ply, holes, price, date. */
    static JSONArray yarn;
    /** Sea freight rates: route, port of loading, destination, carrier, sailings, voyage, 20GP, 40GP, 40HQ, valid. */
    static JSONArray sea;
    /** Units of each currency per unit of the base currency. */
    static JSONObject rates;

    static void register() {
        try {
            JSONObject data = StandInServer.data("tools.json");
            yarn = data.getJSONArray("yarn");
            sea = data.getJSONArray("sea");
            rates = data.getJSONObject("rates");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        Map<String, StandInServer.Soap> s = StandInServer.SOAP;
        String a = "PriceCalculationService.asmx/";
        s.put(a + "GetLongvalueList", p -> distinct(yarn, 1, "LONGVALUE", p.get("elementName")));
        s.put(a + "GetYarnNameList", p -> distinct(yarn, 2, "NAME", p.get("elementName"), p.get("yarn")));
        s.put(a + "GetChengFeiList", p -> distinct(yarn, 3, "CHENGFEI", p.get("elementName")));
        s.put(a + "GetGuXiangList", p -> distinct(yarn, 4, "GUXIANG", p.get("elementName")));
        s.put(a + "GetResultList", p -> {
            JSONArray list = new JSONArray();
            for (JSONArray q : matching(yarn, p.get("elementName"), p.get("longVale"), p.get("szggmc"), p.get("chengfen"), p.get("guXian"))) {
                JSONObject o = new JSONObject();
                o.put("GXANDKS", q.getString(5).isEmpty() ? q.getString(4) : q.getString(4) + "/" + q.getString(5));
                o.put("PRICE", q.getString(6));
                o.put("SXSJ", q.getString(7));
                list.put(o);
            }
            return new JSONObject().put("list", page(list, p)).toString();
        });

        String o = "OceanFreightService.asmx/";
        s.put(o + "GetHxData", p -> distinct(sea, 0, "HX"));
        s.put(o + "GetDestinationsGk", p -> {
            // the type is the text of R.string.port_shipment / port_destination / shipping_company
            int col = "起运港".equals(p.get("type")) ? 1 : "目的港".equals(p.get("type")) ? 2 : "船公司".equals(p.get("type")) ? 3 : -1;
            return col < 0 ? "-1" : distinct(sea, col, "NAME");
        });
        s.put(o + "GetList", p -> {
            JSONArray rows = new JSONArray();
            String[] keys = {"HX", "START_GK", "DESTINATIONS_GK", "SHIPCOMPANY", "HYXS", "VOYAGE", "GP20", "GP40", "HQ40", "YXSJ"};
            for (JSONArray r : matching(sea, p.get("hx"), p.get("startGk"), p.get("endGk"), p.get("shipCompany"))) {
                JSONObject row = new JSONObject();
                for (int k = 0; k < keys.length; k++) row.put(keys[k], r.getString(k));
                rows.put(row);
            }
            return new JSONObject().put("rows", page(rows, p)).toString();
        });

        s.put("CurrencyConvertor.asmx/ConversionRate", p -> {
            String from = p.get("FromCurrency"), to = p.get("ToCurrency");
            if (from == null || to == null || !rates.has(from) || !rates.has(to)) return "-1";
            BigDecimal rate = BigDecimal.valueOf(rates.getDouble(to)).divide(BigDecimal.valueOf(rates.getDouble(from)), 4, RoundingMode.HALF_UP);
            return rate.stripTrailingZeros().toPlainString();
        });
    }

    /** Rows whose first columns equal the given values; an empty or missing value matches any. */
    static Iterable<JSONArray> matching(JSONArray rows, String... want) throws Exception {
        List<JSONArray> out = new ArrayList<>();
        next:
        for (int k = 0; k < rows.length(); k++) {
            JSONArray r = rows.getJSONArray(k);
            for (int c = 0; c < want.length; c++) {
                if (want[c] != null && !want[c].isEmpty() && !want[c].equals(r.getString(c))) continue next;
            }
            out.add(r);
        }
        return out;
    }

    /** The distinct non-empty values of a column over the matching rows, as [{key: value}], or -1 if none. */
    static String distinct(JSONArray rows, int col, String key, String... want) throws Exception {
        Set<String> values = new LinkedHashSet<>();
        for (JSONArray r : matching(rows, want)) {
            if (!r.getString(col).isEmpty()) values.add(r.getString(col));
        }
        if (values.isEmpty()) return "-1";
        JSONArray out = new JSONArray();
        for (String v : values) out.put(new JSONObject().put(key, v));
        return out.toString();
    }

    static JSONArray page(JSONArray rows, Map<String, String> p) throws Exception {
        return StandInServer.page(rows, Integer.parseInt(p.get("pageIndex")), Integer.parseInt(p.get("pageSize")));
    }
}
