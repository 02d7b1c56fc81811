/*
 * AspectJ advice that supplies the bodies of Debugger's debug, print and write methods when they
 * carry the AspectInject annotation. debug returns AspectDefaults.DEFAULT_DEBUG_VALUE. print sends
 * a message to Android's log or to standard output, but only while Debugger.isDebugMode() is true.
 * write adds a timestamped line to a log file under Constants.LOG_DIR. None of the advice calls
 * proceed, so the original method bodies never run, and print and write always return null.
 */
package com.bm.lib.common.android.presentation.aspect;

import android.util.Log;

import com.bm.lib.common.android.config.AspectDefaults;
import com.bm.lib.common.android.common.Constants;
import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.DateUtils;
import com.bm.lib.common.android.common.file.FileIoUtil;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

/**
 *调试器方面
 *
 */

@Aspect
public class DebuggerAspect {

    /** The single instance that woven code calls (ajc adds this). */
    private static final DebuggerAspect ajc$perSingletonInstance = new DebuggerAspect();

    /**
     * Woven call sites fetch the single advice instance through this method.
     */
    public static DebuggerAspect aspectOf() {
        return ajc$perSingletonInstance;
    }


    /**
     * The (String,String,int) parameter list is what makes the casts of args[0] to args[2] below
     * hold.
     */
    private static final String POINTCUT_METHOD_PRINT_LOG = "execution(@com.bm.lib.common.android.common.AspectInject * com..*.Debugger.print(String,String,int))";
    private static final String POINTCUT_METHOD_WRITE_LOG = "execution(@com.bm.lib.common.android.common.AspectInject * com..*.Debugger.write(String))";
    private static final String POINTCUT_METHOD_DEBUG = "execution(@com.bm.lib.common.android.common.AspectInject * com..*.Debugger.debug())";

    @Pointcut(POINTCUT_METHOD_DEBUG)
    public void pointDebug() {
    }

    @Around("pointDebug()")
    public Object weaveDebugJoinPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        // This value is what every caller of debug() receives.
        return AspectDefaults.DEFAULT_DEBUG_VALUE;
    }

    @Pointcut(POINTCUT_METHOD_PRINT_LOG)
    public void pointPrintLog() {
    }

    @Around("pointPrintLog()")
    public Object weavePrintJoinPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        // Outside debug mode the print call does nothing.
        if (Debugger.isDebugMode()){
            try {
                Object[] args = joinPoint.getArgs();
                String tag = (String) args[0];
                String content = (String) args[1];
                int priority = (int) args[2];

                // Priorities 1 to 7 go through Log.println; any other value, such as 0 or 8,
                // prints only the content, without the tag, to standard output. Example: priority
                // 5 maps to Log.WARN.
                if (priority > 0 && priority <= 7)
                    Log.println(LogPriorityMapper.toAndroidPriority(priority), tag, content);
                else
                    System.out.println(content);
            } catch (Throwable e) {
                // Any failure, such as an argument of an unexpected type, is printed and
                // swallowed, so print does not throw to its caller.
                e.printStackTrace();
            }
        }

        return null;
    }

    @Pointcut(POINTCUT_METHOD_WRITE_LOG)
    public void pointWriteLog() {
    }

    @Around("pointWriteLog()")
    public Object weaveWriteJoinPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        try {
            Object[] args = joinPoint.getArgs();
            String tag = (String) args[0];

            // A null message writes nothing.
            if (tag != null) {
                Date nowTime = new Date(System.currentTimeMillis());
                String fileName = DateUtils.formatDate(nowTime);

                // The file name comes from DateUtils.formatDate of the current time, so messages
                // logged while that formatted value stays the same share one file.
                final File logFile = new File(Constants.LOG_DIR + "/" + fileName + ".log");

                // Text is written only if ensureFileExists reports success; each entry is the
                // formatted date-time, a colon and the message.
                if (FileIoUtil.ensureFileExists(logFile.getPath()))
                    FileIoUtil.writeText(logFile, DateUtils.formatDateTime(nowTime) + ":" + tag, true);
            }
        } catch (Throwable e) {
            // Failures are printed and swallowed, so write does not throw to its caller.
            e.printStackTrace();
        }

        return null;
    }

    public static class LogPriorityMapper {

        /** Maps a log priority to an {@link android.util.Log} priority, {@code VERBOSE} if unknown. */
        public static int toAndroidPriority(@LogPriority int priority) {
            // Values equal to Log.DEBUG (3) through Log.ASSERT (7) map to themselves; everything
            // else, including 1 and Log.VERBOSE (2), becomes VERBOSE.
            int logPriority;

            switch (priority) {
                case android.util.Log.DEBUG:
                    logPriority = android.util.Log.DEBUG;
                    break;
                case android.util.Log.INFO:
                    logPriority = android.util.Log.INFO;
                    break;
                case android.util.Log.WARN:
                    logPriority = android.util.Log.WARN;
                    break;
                case android.util.Log.ERROR:
                    logPriority = android.util.Log.ERROR;
                    break;
                case android.util.Log.ASSERT:
                    logPriority = android.util.Log.ASSERT;
                    break;
                default:
                    logPriority = android.util.Log.VERBOSE;
                    break;
            }

            return logPriority;
        }
    }

    /**
     * Source retention means this marker is discarded at compile time and only documents which
     * priority values are expected.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface LogPriority {
    }
}
