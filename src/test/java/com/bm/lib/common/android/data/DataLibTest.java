package com.bm.lib.common.android.data;

import android.os.Parcel;

import com.bm.lib.common.android.data.entity.net.TypedFile;
import com.bm.lib.common.android.data.entity.user.UserInfo;
import com.example.beautifulmumu.AppTestBase;

import org.junit.Test;

import java.io.File;
import java.io.IOException;

import okio.Buffer;

import static org.junit.Assert.assertEquals;

/** The library's data entry points: a user passed through a parcel, a file sent as an upload body. */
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
}
