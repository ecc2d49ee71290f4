/*
 * Loads the cart's lines into Database.SHOPCAR_LIST, each line a map of string values. When "data"
 * is absent or is not an array, the list becomes empty rather than null, and that is how an empty
 * cart shows up.
 */
package com.mx.talbetia.lord.network.task.shoppingCarTask;

import android.content.Context;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.mx.talbetia.lord.constant.Database;
import com.mx.talbetia.lord.network.task.ServerTask;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Loads the user's cart ("UCL") into {@link Database#SHOPCAR_LIST}: one map of strings a line.
 */
public class GetShopCarGoodsListTask extends ServerTask {

    public GetShopCarGoodsListTask(String domain, Context context, ViewGroup viewGroup, String json) {
        super(domain, json);
    }

    @Override
    protected void read(JsonElement data) {
        // A new Gson is made on each read, and the TypeToken keeps the generic list type at
        // runtime.
        Database.SHOPCAR_LIST = data != null && data.isJsonArray()
                ? new Gson().<ArrayList<HashMap<String, String>>>fromJson(data,
                        new TypeToken<ArrayList<HashMap<String, String>>>() {}.getType())
                : new ArrayList<HashMap<String, String>>();
    }
}
