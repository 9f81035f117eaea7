/*
 * Reads tokens in a fixed order: null, then boolean, then a trimmed string parsed as an int and
 * otherwise as a double, so booleans become 1 or 0. Write passes a Number through unchanged or
 * emits JSON null.
 */
package com.brarinor.znzf.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson 的 int/Integer 适配器：接口里的 null、空串或不是数字的字符串读成 0，"12.0" 之类读成 12
 */
public class IntTypeAdapter extends TypeAdapter<Number> {

    @Override
    public void write(JsonWriter out, Number value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value);
        }
    }

    @Override
    public Number read(JsonReader in) throws IOException {
        // peek lets null and boolean tokens be consumed by their own calls; every other token is
        // read with nextString, which also accepts number tokens.
        JsonToken token = in.peek();
        if (token == JsonToken.NULL) {
            in.nextNull();
            return 0;
        }
        if (token == JsonToken.BOOLEAN) {
            return in.nextBoolean() ? 1 : 0;
        }
        String value = in.nextString();
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            try {
                // This is the decimal fallback: "12.7" parses to 12.7 and the cast truncates
                // toward zero to 12, while "-3.9" gives -3. Text that is not a number at all
                // returns 0.
                return (int) Double.parseDouble(value.trim());
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }
}
