package com.mx.talbetia.lord.common.util;

import java.util.HashMap;
import java.util.List;

/**
 * Records the outcome of each screen's last load under the screen's layout id.
 */
public class UnNetWork {

    /** Layout id to the list the screen's last load left (null when nothing was loaded). */
    public static final HashMap<Integer, List<?>> LAST_LOAD = new HashMap<>();

    /**
     * Only layoutId and list are kept; a later call for the same layout replaces the entry.
     */
    public void setNetWorkParameter(Object first, int layoutId, List<?> list, int type) {
        LAST_LOAD.put(layoutId, list);
    }
}
