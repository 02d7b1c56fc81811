package com.bm.lib.common.android.data;

import android.os.Parcel;

import com.bm.lib.common.android.data.entity.net.TypedFile;
import com.bm.lib.common.android.data.entity.user.UserInfo;
import com.bm.lib.common.android.data.net.RpcInterceptor;
import com.example.beautifulmumu.AppTestBase;

import org.junit.Test;

import java.io.File;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okio.Buffer;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The library's data entry points: a user passed through a parcel, a file sent as an upload body, an rpc call. */
public class DataLibTest extends AppTestBase {

    @Test
    public void userKeepsDistrictThroughParcel() {
        UserInfo user = new UserInfo();
        user.district = "Haidian";
        Parcel parcel = Parcel.obtain();
        user.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals("Haidian", UserInfo.CREATOR.createFromParcel(parcel).district);
    }

    @Test(expected = IOException.class)
    public void uploadOfVanishedFileFails() throws IOException {
        new TypedFile(new File(app().getCacheDir(), "gone.jpg")).writeTo(new Buffer());
    }

    @Test
    public void rpcCallWithBareFlagReachesServer() throws IOException {
        Request request = new Request.Builder().url(StubServer.url() + "/user/user?verbose")
                .method("rpc", null).header("_method", "noSuchMethod").build();
        String body = new OkHttpClient.Builder().addInterceptor(new RpcInterceptor()).build()
                .newCall(request).execute().body().string();
        assertTrue(body, body.contains("noSuchMethod"));
    }
}
