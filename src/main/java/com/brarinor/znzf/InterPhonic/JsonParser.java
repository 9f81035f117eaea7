/*
 * Turns one recognition result in JSON into plain text by joining the first candidate word of each
 * entry, in order.
 */
package com.brarinor.znzf.InterPhonic;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 解析讯飞听写结果的 JSON：ws 数组里每个词取第一个候选 cw[0].w，按顺序拼成文字
 */
public class JsonParser {

    /**
     * Null input, a missing "ws" array or unparsable JSON give an empty or partial string rather
     * than an exception; e.g. {"ws":[{"cw":[{"w":"a"}]},{"cw":[]},{"cw":[{"w":"b"}]}]} gives "ab",
     * the empty entry being skipped.
     */
    public static String parseIatResult(String json) {
        StringBuilder ret = new StringBuilder();
        if (json == null) {
            return "";
        }
        try {
            JSONObject joResult = new JSONObject(new JSONTokener(json));
            JSONArray words = joResult.optJSONArray("ws");
            if (words == null) {
                return "";
            }
            for (int i = 0; i < words.length(); i++) {
                JSONArray items = words.getJSONObject(i).optJSONArray("cw");
                if (items == null || items.length() == 0) {
                    continue;
                }
                // optString yields an empty string when "w" is absent, so such a candidate adds
                // nothing.
                ret.append(items.getJSONObject(0).optString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret.toString();
    }
}
