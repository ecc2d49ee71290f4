package com.mx.talbetia.lord.constant;

import com.google.gson.internal.LinkedHashTreeMap;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Data the screens share while the app runs.
 */
public class Database {

    /** The cart's lines, one map a line, as the cart task loaded them. */
    public static ArrayList<HashMap<String, String>> SHOPCAR_LIST;

    /** Cart row position to whether that row is checked. */
    public static HashMap<String, Boolean> isCheckedMap;

    /** Cart row position to the same position, for the checked rows only. */
    public static HashMap<String, String> isCheckedMapID;

    /** The logged-in user, filled by log-in; holds "token". */
    public static HashMap<String, String> USER_MAP;

    /** The category tree, filled by the home page: each entry's "children" holds the next level. */
    public static ArrayList<LinkedHashTreeMap<String, ArrayList<LinkedHashTreeMap<String, Object>>>> TYPE_LIST;
}
