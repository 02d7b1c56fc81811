// Stand-in for com.squareup.picasso.OkHttp3Downloader (Picasso 2.71828 only): Picasso 2.5.2's Downloader
// backed by the served com.jakewharton.picasso.OkHttp3Downloader, which is final and so is wrapped.
package com.squareup.picasso;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;

/** Loads images over OkHttp 3 with a disk cache in the app's cache directory. */
public class OkHttp3Downloader implements Downloader {

    private final com.jakewharton.picasso.OkHttp3Downloader delegate;

    public OkHttp3Downloader(Context context) {
        delegate = new com.jakewharton.picasso.OkHttp3Downloader(context);
    }

    @Override
    public Response load(Uri uri, int networkPolicy) throws IOException {
        return delegate.load(uri, networkPolicy);
    }

    @Override
    public void shutdown() {
        delegate.shutdown();
    }
}
