// Stand-in for the henley logger (com.henley.logger, not served): writes through android.util.Log,
// with JSON and XML bodies pretty-printed.
package com.henley.logger;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

public class Logger {
    public static void v(String tag, String message) { Log.v(tag, String.valueOf(message)); }

    public static void d(String tag, String message) { Log.d(tag, String.valueOf(message)); }

    public static void i(String tag, String message) { Log.i(tag, String.valueOf(message)); }

    public static void w(String tag, String message) { Log.w(tag, String.valueOf(message)); }

    public static void e(String tag, String message) { Log.e(tag, String.valueOf(message)); }

    public static void json(String tag, String json) {
        if (json == null || json.trim().isEmpty()) {
            d(tag, "Empty/Null json content");
            return;
        }
        String s = json.trim();
        try {
            if (s.startsWith("{")) s = new JSONObject(s).toString(2);
            else if (s.startsWith("[")) s = new JSONArray(s).toString(2);
        } catch (JSONException e) {
            // not JSON after all: logged as it came
        }
        d(tag, s);
    }

    public static void xml(String tag, String xml) {
        if (xml == null || xml.trim().isEmpty()) {
            d(tag, "Empty/Null xml content");
            return;
        }
        String s = xml;
        try {
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.INDENT, "yes");
            t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            StringWriter out = new StringWriter();
            t.transform(new StreamSource(new StringReader(xml)), new StreamResult(out));
            s = out.toString();
        } catch (Exception e) {
            // not well-formed XML (e.g. HTML): logged as it came
        }
        d(tag, s);
    }
}
