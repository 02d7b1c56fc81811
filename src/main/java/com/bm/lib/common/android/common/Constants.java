/*
 * Holds shared constants: message texts, key suffixes, retry and timeout settings, file extensions
 * and storage paths. The static block first builds the join-point metadata. It then gets the root
 * directory by running root() through its advice. Every storage subdirectory is derived from that
 * root by string concatenation.
 */
package com.bm.lib.common.android.common;

import com.bm.lib.common.android.presentation.aspect.ConstantsAspect;
import com.bm.lib.common.android.config.AspectDefaults;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 公用一些路径名，常量
 * 统一放在这里
 */
public class Constants {
    /**
     * Set by initStaticPart(); root() reads it, so it must be assigned before root() first runs.
     */
    private static JoinPoint.StaticPart rootStaticPart;

    @AspectInject
    private static String root() {
        JoinPoint point = Factory.makeJP(rootStaticPart, null, null);
        // Builds a join point for this call and returns whatever the advice returns, cast to
        // String.
        return (String) rootAdvice(point, ConstantsAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    // Join point metadata for the aspect-woven root()
    private static void initStaticPart() {
        Factory factory = new Factory("Constants.java", Constants.class);
        rootStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("a", "root", "com.bm.lib.common.android.common.Constants", "", "", "",
                "java.lang.String"), 33);
    }

    /**
     * Returns AspectDefaults.ROOT_DIR without proceeding to rootBody, so that value is the only
     * one root() can produce.
     */
    private static final Object rootAdvice(JoinPoint point, ConstantsAspect aspect, ProceedingJoinPoint proceedingPoint) {
        return AspectDefaults.ROOT_DIR;
    }

    private static final String rootBody(JoinPoint point) {
        return null;
    }

    public static final int UNIT = 1;


    /*表前缀*/
    public static final String TABLE_PREFIX = "Table_";
    /*分隔符*/
    public static final String TABLE_SEPARATOR = "_";
    /**
     * Five minutes in milliseconds: 5 * 60 * 1000 = 300000.
     */
    public static final long TIMEOUT_MILLIS = 5 * 60 * 1000;
    /*网络连接错误*/
    public static final String MESSAGE_TEXT_1 = "服务器连接错误，请稍候重试";
    /*出错 错误*/
    public static final String MESSAGE_TEXT_2 = "服务器内容错误";
    /*验证码是*/
    public static final String MESSAGE_TEXT_3 = "验证码是";
    /*没有表头*/
    public static final String NO_HEADER = "no_header";
    /*方法类型的后缀*/
    public static final String METHOD_SUFFIX = "_method";
    /*对象转换类型的后缀*/
    public static final String TRANSLATE_OBJECT_SUFFIX = "_translate_object";
    public static final String TRANSLATE_IGNORE_SUFFIX = "_translate_ignore";
    /*rpc消息类型*/
    public static final String RPC_TYPE = "rpc";
    public static final int RETRY_COUNT = 6;

    /**
     * 重新启动程序action
     */
    public static final String RESTART_ACTION = "com.lanbelor.action.restart.bm";

    /*所有存储空间的根目录*/
    public static final String ROOT_DIR;
    public static final String STORAGE_DIR;
    public static final String CACHE_DIR;
    public static final String IMAGE_DIR;
    public static final String AUDIO_DIR;
    public static final String VIDEO_DIR;
    public static final String LOG_DIR;
    public static final String   SOUND_DIR;
    public static final boolean FEATURE_ENABLED;

    public static final String PNG_EXT = ".png";
    public static final String MP4_EXT = ".mp4";
    public static final String THREEGP_EXT = ".3gp";
    public static final String LOG_EXT = ".log";

    static {
        // Must come before root() below; static initializers run in textual order, and root()
        // needs rootStaticPart already set.
        initStaticPart();
        FEATURE_ENABLED = true;
        ROOT_DIR = root();

        // For a root R, CACHE_DIR is R + "/cache" and IMAGE_DIR is R + "/cache/images"; a null
        // root would give the text "null/cache", since concatenation turns null into "null".
        STORAGE_DIR = ROOT_DIR;
        CACHE_DIR = STORAGE_DIR + "/cache";
        IMAGE_DIR = CACHE_DIR + "/images";
        AUDIO_DIR = CACHE_DIR + "/audio";
        VIDEO_DIR = CACHE_DIR + "/video";
        LOG_DIR = CACHE_DIR + "/log";
        SOUND_DIR=CACHE_DIR+"/fhrsound";
    }

    public static final int THUMB_WIDTH = 600;
    public static final int THUMB_HEIGHT = 800;
}
