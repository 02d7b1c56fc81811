// Stand-in for com.squareup.picasso.OssRequestTransformer (in no Picasso release): a request transformer
// for images kept on an OSS (object storage) host.
package com.squareup.picasso;

import android.net.Uri;

/**
 * When an image on an OSS host (a host whose first label starts with "oss") is wanted at a known
 * size, asks the host for a copy scaled to fit that size (x-oss-process=image/resize) instead of
 * the full picture. Other requests pass unchanged.
 */
public class OssRequestTransformer implements Picasso.RequestTransformer {

    private static final String PROCESS_PARAM = "x-oss-process";

    @Override
    public Request transformRequest(Request request) {
        Uri uri = request.uri;
        if (uri == null || !request.hasSize() || !isOssHost(uri)
                || uri.getQueryParameter(PROCESS_PARAM) != null) {
            return request;
        }
        StringBuilder resize = new StringBuilder("image/resize,m_lfit");
        if (request.targetWidth > 0) {
            resize.append(",w_").append(request.targetWidth);
        }
        if (request.targetHeight > 0) {
            resize.append(",h_").append(request.targetHeight);
        }
        Uri resized = uri.buildUpon().appendQueryParameter(PROCESS_PARAM, resize.toString()).build();
        return request.buildUpon().setUri(resized).build();
    }

    private static boolean isOssHost(Uri uri) {
        String scheme = uri.getScheme();
        String host = uri.getHost();
        return host != null && ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && host.toLowerCase().startsWith("oss");
    }
}
