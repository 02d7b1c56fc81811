package com.lanbelor.bm.util;

import android.content.Context;

import com.bm.lib.common.android.config.AspectDefaults;
import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.file.FileIoUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Serves the app's JSON data files (areas, hospital list, illness list). A file downloaded from
 * the file server into the app's files dir is preferred; otherwise the asset of the same name
 * bundled with the app is read. A file found in neither place gives a null stream.
 */
public final class DataFileLoader {

    private static final String TAG = "DataFileLoader";

    static final String AREA_FILE = "area.json";
    static final String HOSPITAL_FILE = "hospital.json";
    static final String ILLNESS_FILE = "illness.json";

    /** Set by the first getInstance call (BmApplication.onCreate). */
    public static DataFileLoader INSTANCE;

    private final Context context;

    private DataFileLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DataFileLoader getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new DataFileLoader(context);
        }
        return INSTANCE;
    }

    /**
     * Fetches the hospital and illness lists from {FILE_SERVER_URL}/data/<name> on an io thread and
     * keeps them in the files dir. A failed download keeps the copy already there.
     */
    public void downloadDataFiles() {
        Observable.just(HOSPITAL_FILE, ILLNESS_FILE)
                .subscribeOn(Schedulers.io())
                .subscribe(this::download, e -> Debugger.printSimpleLog("data file download failed: " + e, TAG));
    }

    private void download(String name) {
        String base = AspectDefaults.FILE_SERVER_URL;
        if (CommonUtils.isBlank(base)) {
            return;
        }
        try {
            Request request = new Request.Builder().url(base + "/data/" + name).build();
            Response response = new OkHttpClient().newCall(request).execute();
            try {
                if (response.isSuccessful() && response.body() != null) {
                    File tmp = new File(dataDir(), name + ".tmp");
                    if (FileIoUtil.saveStream(response.body().byteStream(), tmp.getPath())) {
                        tmp.renameTo(new File(dataDir(), name));
                    }
                }
            } finally {
                response.close();
            }
        } catch (Exception e) {
            Debugger.printSimpleLog("data file " + name + " not downloaded: " + e, TAG);
        }
    }

    private File dataDir() {
        return new File(context.getFilesDir(), "data");
    }

    private InputStream open(String name) {
        File file = new File(dataDir(), name);
        try {
            if (file.isFile()) {
                return new FileInputStream(file);
            }
            return context.getAssets().open(name);
        } catch (IOException e) {
            return null;
        }
    }

    public InputStream getAreaStream() {
        return open(AREA_FILE);
    }

    public InputStream getHospitalListStream() {
        return open(HOSPITAL_FILE);
    }

    public InputStream getIllnessStream() {
        return open(ILLNESS_FILE);
    }
}
