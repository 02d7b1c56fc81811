// Part of the RongCloud stand-in (no class of the real SDK): JSON form of the built-in message contents.
package io.rong.message;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.nio.charset.Charset;

final class ContentJson {
    private static final Gson GSON = new GsonBuilder()
            .registerTypeHierarchyAdapter(Uri.class, new TypeAdapter<Uri>() {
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
                    if (in.peek() == JsonToken.NULL) {
                        in.nextNull();
                        return null;
                    }
                    return Uri.parse(in.nextString());
                }
            }).create();

    private ContentJson() {
    }

    static byte[] encode(Object content) {
        // Gson writes every non-null field under its own name, including userInfo and
        // mentionedInfo from MessageContent; the SDK's contents build their JSON with chosen keys
        // instead.
        return GSON.toJson(content).getBytes(Charset.forName("UTF-8"));
    }
}
