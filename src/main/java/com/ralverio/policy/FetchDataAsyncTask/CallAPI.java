/*
 * The constructor does the whole call: it resolves the address, starts a thread for the request
 * and returns at once, so results arrive only through the handler. Success and failure both end in
 * one Message, so read flag before code or responce.
 */
package com.ralverio.policy.FetchDataAsyncTask;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ralverio.policy.Interfaces.myUrls;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts params as a JSON body to url off the main thread and answers the handler with one Message
 * whose data holds "flag" (the server answered), "code", "msg" and the whole body as "responce".
 * The system property policy.server, where set, takes the place of myUrls.ServerName.
 */
public class CallAPI {

    public CallAPI(String url, final String tag, final JSONObject params, Context context, final Handler handler) throws JSONException {
        String server = System.getProperty("policy.server");
        // Only the ServerName prefix is replaced: ServerName + "/x" becomes the property value +
        // "/x", and other urls stay as given.
        final String APIURL = server != null && url.startsWith(myUrls.ServerName)
                ? server + url.substring(myUrls.ServerName.length()) : url;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(APIURL).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setDoOutput(true);
                    OutputStream out = connection.getOutputStream();
                    out.write(params.toString().getBytes("UTF-8"));
                    out.close();
                    // From status 400 up the error stream is read, so a JSON error reply still
                    // sets flag true. A null error stream makes the read throw into the catch.
                    InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int read; (read = in.read(buffer)) != -1; ) {
                        body.write(buffer, 0, read);
                    }
                    in.close();
                    String responce = body.toString("UTF-8");
                    // A body that is not a JSON object throws here and gives flag false. A code or
                    // msg that is absent reads as 0 or as an empty string.
                    JSONObject jsonObject = new JSONObject(responce);
                    bundle.putBoolean("flag", true);
                    bundle.putInt("code", jsonObject.optInt("code"));
                    bundle.putString("msg", jsonObject.optString("msg"));
                    bundle.putString("responce", responce);
                } catch (Exception e) {
                    Log.e(tag, "" + e);
                    bundle.putBoolean("flag", false);
                    // The failure bundle holds only flag and msg, and a null exception message
                    // becomes the text null.
                    bundle.putString("msg", "" + e.getMessage());
                }
                // Sent from the worker thread; the handler handles it on its own looper.
                Message msg = handler.obtainMessage();
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        }).start();
    }
}
