/*
 * Loads warranty cards from the server and turns the reply's "data" array into plain Java
 * collections, recursively: objects become maps, arrays become lists, nulls stay null and every
 * other value becomes its text. When "data" is absent or is not an array, read stores an empty
 * list, so WARRANTY_CARD is never null after read runs.
 */
package com.mx.talbetia.lord.network.task;

import android.content.Context;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.google.gson.internal.LinkedHashTreeMap;

import java.util.ArrayList;
import java.util.Map;

/**
 * Loads the user's warranty cards ("UFIXS") into {@link #WARRANTY_CARD}; every json object, "m_log"
 * entries included, becomes a LinkedHashTreeMap, every array an ArrayList, every value its text.
 */
public class WarrantyCardDetailTask extends ServerTask {

    public ArrayList<LinkedHashTreeMap<String, Object>> WARRANTY_CARD;

    public WarrantyCardDetailTask(String domain, Context context, ViewGroup viewGroup, String json) {
        super(domain, json);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void read(JsonElement data) {
        // The items are not checked one by one; the array's items are taken to be objects.
        WARRANTY_CARD = data != null && data.isJsonArray()
                ? (ArrayList<LinkedHashTreeMap<String, Object>>) toObject(data)
                : new ArrayList<LinkedHashTreeMap<String, Object>>();
    }

    /**
     * Example: {"id":7,"ok":true,"m_log":[{"t":1}]} becomes a map with id "7" and ok "true", plus
     * m_log as a list holding one map with t "1".
     */
    private static Object toObject(JsonElement element) {
        if (element.isJsonArray()) {
            ArrayList<Object> list = new ArrayList<>();
            for (JsonElement item : element.getAsJsonArray()) {
                list.add(toObject(item));
            }
            return list;
        }
        if (element.isJsonObject()) {
            LinkedHashTreeMap<String, Object> map = new LinkedHashTreeMap<>();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                map.put(entry.getKey(), toObject(entry.getValue()));
            }
            return map;
        }
        // A JSON null stays a null entry in its map or list.
        return element.isJsonNull() ? null : element.getAsString();
    }
}
