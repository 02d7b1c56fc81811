/*
 * A Gson type adapter that writes a Uri as its string form and reads it back with Uri.parse.
 * Exposing it through create() lets Gson registration share one stateless instance.
 */
package com.lanbelor.im.json;

import android.net.Uri;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Writes a Uri as its string form and reads it back with Uri.parse; null stays null.
 */
public class UriTypeAdapter extends TypeAdapter<Uri> {

    /**
     * The adapter holds no state, so one instance serves every Gson that registers it.
     */
    private static final UriTypeAdapter INSTANCE = new UriTypeAdapter();

    public static UriTypeAdapter create() {
        return INSTANCE;
    }

    @Override
    public void write(JsonWriter out, Uri value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value.toString());
        }
    }

    @Override
    public Uri read(JsonReader in) throws IOException {
        // A JSON null has to be consumed with nextNull; calling nextString on it would throw.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        return Uri.parse(in.nextString());
    }
}
