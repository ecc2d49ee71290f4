/*
 * Serializes objects to JSON text through one Gson instance that every call reuses.
 */
package com.mx.talbetia.lord.common.util;

import com.google.gson.Gson;

public class JsonHelper {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
