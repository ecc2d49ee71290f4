package com.mx.talbetia.lord.constant;

/**
 * ServerTask reads SERVER_URL on every post, so a change applies to later requests.
 */
public class Constant {

    /** The logged-in user's id, set by log-in. */
    public static String UID;

    /** The shop server's address, set by the system property "shop.server". */
    public static String SERVER_URL = System.getProperty("shop.server", "http://localhost:8765/");
}
