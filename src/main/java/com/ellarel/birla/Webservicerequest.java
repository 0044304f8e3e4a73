/*
 * Wraps the app's exchange with its web service. Encrypt turns a text into uppercase hex AES
 * ciphertext, and Decrypt reverses it with the same key. MobileWebservice posts key/value pairs as
 * a form to server_url plus the method name and returns the body. JSONEncoding flattens a JSON
 * array reply into one list of cell values. CreateTable, for example, encrypts each parameter,
 * posts them and parses the reply in that order.
 */
package com.ellarel.birla;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Client of the app's web service: the cipher it shares with the service, its calls and their JSON replies. */
public class Webservicerequest {
    /**
     * Encrypt and Decrypt both build their cipher from this key, so a text round-trips through
     * them.
     */
    private static final byte[] KEY = "igfBirlaAppKey16".getBytes();

    public String Encrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
        // PKCS5 padding fills whole 16-byte blocks, so "abc" (3 bytes) encrypts to 16 bytes, which
        // is 32 hex digits, and a 16-byte text gives 32 bytes.
        byte[] bytes = cipher.doFinal(text.getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    public String Decrypt(String text) throws Exception {
        // Encrypt output is always a whole number of blocks of 32 hex digits each, so other
        // lengths are rejected before any parsing.
        if (text.length() == 0 || text.length() % 32 != 0) {
            throw new IllegalArgumentException("not a ciphertext");
        }
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // Each byte comes from two hex digits; parseInt gives 0 to 255 and the cast keeps the
            // low 8 bits, so "FF" becomes -1.
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"));
        return new String(cipher.doFinal(bytes), "UTF-8");
    }

    /** Posts the key/value pairs of params to the service's method; the reply body, or null when the call fails. */
    public String MobileWebservice(String method, ArrayList<String> params, Context context) {
        try {
            StringBuilder body = new StringBuilder();
            // Even indexes are keys and odd indexes are values; an odd last element has no partner
            // and is dropped.
            for (int i = 0; i + 1 < params.size(); i += 2) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(params.get(i), "UTF-8")).append('=')
                        .append(URLEncoder.encode(params.get(i + 1), "UTF-8"));
            }
            // The method name is appended to the base URL as is, with no separator added.
            URL url = new URL(context.getString(R.string.server_url) + method);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // A non-200 status returns null just as an exception does, so callers cannot tell the
            // causes apart.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                connection.disconnect();
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                reply.write(buffer, 0, n);
            }
            in.close();
            connection.disconnect();
            return reply.toString("UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    /** The value of each key, row by row, of a JSON array of objects. */
    public ArrayList<String> JSONEncoding(String reply, ArrayList<String> keys) throws Exception {
        ArrayList<String> values = new ArrayList<>();
        JSONArray rows = new JSONArray(reply);
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            for (String key : keys) {
                // The list is row-major, holding rows × keys values; getString throws when a row
                // lacks a key, which fails the whole call.
                values.add(row.getString(key));
            }
        }
        return values;
    }
}
