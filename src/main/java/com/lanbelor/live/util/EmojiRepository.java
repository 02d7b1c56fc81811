/*
 * A lazily built, process-wide table from emoji codes to drawable ids. It is built once by
 * reflecting over R.drawable for fields named polyv_ followed by digits. The numbers give both the
 * code, so polyv_7 becomes "[7]", and the map order. EmojiParser looks codes up through
 * getResourceId.
 */
package com.lanbelor.live.util;

import com.lanbelor.live.R;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * The chat emoji: code ("[n]") to drawable, in the order of the images polyv_1, polyv_2, ...
 */
public final class EmojiRepository {

    private static final String PREFIX = "polyv_";
    private static EmojiRepository instance;

    private final Map<String, Integer> emojiMap;

    private EmojiRepository() {
        // The TreeMap orders by numeric value, so polyv_10 comes after polyv_2 rather than after
        // polyv_1 as a string sort would put it.
        TreeMap<Integer, Integer> byNumber = new TreeMap<>();
        for (Field field : R.drawable.class.getFields()) {
            String name = field.getName();
            // The suffix must be all digits; names such as polyv_bg or polyv_1a are skipped.
            if (name.startsWith(PREFIX) && name.substring(PREFIX.length()).matches("\\d+")) {
                try {
                    byNumber.put(Integer.parseInt(name.substring(PREFIX.length())), field.getInt(null));
                } catch (IllegalAccessException e) {
                    // R fields are public static, so this exception is not expected. If it occurs,
                    // the failure is rethrown unchecked.
                    throw new IllegalStateException(e);
                }
            }
        }
        Map<String, Integer> map = new LinkedHashMap<>();
        for (Map.Entry<Integer, Integer> entry : byNumber.entrySet()) {
            map.put("[" + entry.getKey() + "]", entry.getValue());
        }
        // The map is unmodifiable because getEmojiMap exposes it directly to callers.
        emojiMap = Collections.unmodifiableMap(map);
    }

    /**
     * Synchronised so concurrent first calls do not each run the reflection scan.
     */
    public static synchronized EmojiRepository getInstance() {
        if (instance == null) {
            instance = new EmojiRepository();
        }
        return instance;
    }

    public Map<String, Integer> getEmojiMap() {
        return emojiMap;
    }

    /** The drawable of the code, or -1 for text that is no emoji. */
    public int getResourceId(String code) {
        Integer id = emojiMap.get(code);
        return id == null ? -1 : id;
    }
}
