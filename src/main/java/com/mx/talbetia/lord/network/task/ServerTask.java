/*
 * Sends one JSON request to Constant.SERVER_URL plus the task's path on a new thread, then hands
 * the outcome to the main thread. When the reply parses, one main-thread message stores "code",
 * passes "data" to the subclass's read and then calls onSucceed, so the callback already sees the
 * loaded data. Any failure along the way ends in onFailed, and code and read are left untouched.
 */
package com.mx.talbetia.lord.network.task;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mx.talbetia.lord.constant.Constant;
import com.mx.talbetia.lord.interfaces.TaskCallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts a request's json to the shop server off the main thread and reports on the main thread.
 */
public abstract class ServerTask {

    /** The reply's "code". */
    public int code;

    private final String domain;

    private final String json;

    protected ServerTask(String domain, String json) {
        this.domain = domain;
        this.json = json;
    }

    /** Keeps the reply's "data" (null when the reply has none); runs on the main thread. */
    protected abstract void read(JsonElement data);

    public void execute(final TaskCallback callback) {
        // The handler is bound to the main looper, so its posts land on the main thread whichever
        // thread calls execute.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            final JsonObject reply;
            final int replyCode;
            // Any exception here goes to onFailed: no connection, an HTTP error status, a body
            // that is not a JSON object, or a missing or non-numeric "code".
            try {
                reply = JsonParser.parseString(post()).getAsJsonObject();
                replyCode = reply.get("code").getAsInt();
            } catch (Exception e) {
                main.post(callback::onFailed);
                return;
            }
            main.post(() -> {
                // onSucceed follows any numeric code, so callers check code themselves. Example:
                // {"code":0,"data":[]} sets code to 0, and read gets the empty array.
                code = replyCode;
                read(reply.get("data"));
                callback.onSucceed();
            });
        }).start();
    }

    private String post() throws Exception {
        // SERVER_URL is read on each post, so a change to it applies to the next task.
        HttpURLConnection connection = (HttpURLConnection) new URL(Constant.SERVER_URL + domain).openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        connection.setDoOutput(true);
        // The output stream is closed before the reply is read, which completes the request body.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Collects the reply in 4096-byte chunks and decodes it as UTF-8 only once it is
            // complete, so a multi-byte character split across chunks stays whole.
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
