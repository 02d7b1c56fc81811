/*
 * Loads the area list from the app's bundled area.json asset and parses it with the shared Gson
 * into a List of Area.
 */
package com.lanbelor.bm.data.datasource.disk.patient;

import android.content.Context;
import android.content.res.AssetManager;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.FileIoUtil;
import com.bm.lib.common.android.data.net.GsonHolder;
import com.lanbelor.bm.data.entity.Area;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class DiskAreaService implements AreaService {
    private final Context context;

    public DiskAreaService(Context context) {
        this.context = context;
    }

    /**
     * Builds a new DiskAreaService on every call; nothing is kept between calls.
     */
    public static AreaService getInstance(Context context) {
        Debugger.printSimpleLog("调用了getInstance-----------------------------");
        return new DiskAreaService(context);
    }

    @Override
    public List<Area> areas() {
        try {
            AssetManager assetManager = context.getAssets();
            InputStream inputStream = assetManager.open("area.json");
            // The whole file is read into one string and logged in full before parsing.
            String json = FileIoUtil.readString(inputStream);
            Debugger.printSimpleLog("json----" + json);

            return GsonHolder.getGson().fromJson(json, new TypeToken<List<Area>>() {
            }.getType());
        } catch (IOException e) {
            // A missing asset or a read error is only logged, so areas() then returns null rather
            // than a list.
            e.printStackTrace();
        }

        return null;
    }
}
