package com.bm.lib.common.android.config;

import com.bm.lib.common.android.common.Debugger;

/**
 * The one holder of the server hosts, the storage root and the debug switch. The application sets
 * them before any other component reads them (BmApplication's constructor); the aspects and the
 * network layer read the fields below.
 * <p>
 * The system property {@value #SERVER_PROPERTY} (for example "http://127.0.0.1:8080") is the one
 * setting that points every host at this machine: when it is set, each host given to a setter keeps
 * its path but takes that scheme, host and port.
 */
public class AspectDefaults {

    /** The single setting that redirects every host (runs and tests on this machine). */
    public static final String SERVER_PROPERTY = "bm.server.url";

    /** 调试模式 */
    public static boolean DEBUG_MODE = false;
    /** What the woven Debugger.debug() answers. */
    public static boolean DEFAULT_DEBUG_VALUE = false;

    /** 存储根目录 (Constants.ROOT_DIR) */
    public static String ROOT_DIR;
    /** What the woven Constants.root() answers: the storage root. */
    public static Object DEFAULT_VALUE;

    /** 主站基本 URL */
    public static String baseUrl;
    public static String BASE_URL;
    public static String DEFAULT_BASE_URL;

    /** 图片鉴权 URL: the host of the images (avatars, pictures) */
    public static String DOMAIN;
    public static String domain;
    public static String IMAGE_DOMAIN;
    /** Oss 系统 URL: the second image host */
    public static String SECONDARY_IMAGE_DOMAIN;

    /** 图片上传基本URL: the file server (uploads, downloads of the upgrade) */
    public static String FILE_SERVER_URL;

    /** 回放视频的前缀: a shared video link is this prefix followed by the video id */
    public static String SHARE_URL;
    public static String VIDEO_SHARE_URL;
    public static String SHARE_BASE_URL;

    public static void setDebugMode(boolean debugMode) {
        DEBUG_MODE = debugMode;
        DEFAULT_DEBUG_VALUE = debugMode;
        Debugger.setDebugMode(debugMode);
    }

    public static void setStoragePath(String path) {
        ROOT_DIR = path;
        DEFAULT_VALUE = path;
    }

    public static void setBaseUrl(String url) {
        url = local(url);
        baseUrl = url;
        BASE_URL = url;
        DEFAULT_BASE_URL = url;
    }

    public static void setImageAuthUrl(String url) {
        url = local(url);
        DOMAIN = url;
        domain = url;
        IMAGE_DOMAIN = url;
    }

    public static void setOssUrl(String url) {
        SECONDARY_IMAGE_DOMAIN = local(url);
    }

    public static void setImageUploadUrl(String url) {
        FILE_SERVER_URL = local(url);
    }

    public static void setPlaybackUrlPrefix(String prefix) {
        prefix = local(prefix);
        SHARE_URL = prefix;
        VIDEO_SHARE_URL = prefix;
        SHARE_BASE_URL = prefix;
    }

    /**
     * With {@value #SERVER_PROPERTY} set, "https://host.example/a/b?c" becomes "&lt;server&gt;/a/b?c";
     * without it the url stays as given.
     */
    public static String local(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.trim().isEmpty() || url == null) {
            return url;
        }
        server = server.trim();
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        int scheme = url.indexOf("://");
        int path = scheme < 0 ? -1 : url.indexOf('/', scheme + 3);
        return server + (path < 0 ? "" : url.substring(path));
    }
}
