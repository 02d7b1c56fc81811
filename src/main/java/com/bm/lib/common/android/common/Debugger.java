/*
 * Routes debug logging through aspect advice: each private worker method builds an AspectJ join
 * point from static metadata and hands it to an advice method or to DebuggerAspect. The public
 * printLog variants funnel into print(), whose advice writes to logcat or standard output, but
 * only while debug mode is on. writeLog goes through write(), which passes a WriteLogClosure to
 * the aspect. Debug mode starts from AspectDefaults.DEBUG_MODE and can be switched with
 * setDebugMode. The static block that builds the join-point metadata must run before debugMode is
 * initialized.
 */
package com.bm.lib.common.android.common;

import android.support.annotation.Keep;
import android.util.Log;

import com.bm.lib.common.android.presentation.aspect.DebuggerAspect;
import com.bm.lib.common.android.config.AspectDefaults;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

@Keep
@SuppressWarnings({"unused"})
public class Debugger {
    // V through A use the same numbers as the android.util.Log priorities (VERBOSE 2 to ASSERT 7);
    // NONE makes print fall back to standard output.
    public static final int NONE = 0x0;
    public static final int V = 0x2;
    public static final int D = 0x3;
    public static final int I = 0x4;
    public static final int W = 0x5;
    public static final int E = 0x6;
    public static final int A = 0x7;
    private static JoinPoint.StaticPart debugStaticPart;
    private static JoinPoint.StaticPart printStaticPart;
    private static JoinPoint.StaticPart writeStaticPart;

    static {
        initStaticParts();
    }

    // Initialized after the static block above, so debugStaticPart is already set when debug()
    // builds its join point.
    private static boolean debugMode = debug();
    private final static String DEFAULT_TAG = "Debugger";

    // Join point metadata for the aspect-woven methods
    private static void initStaticParts() {
        Factory factory = new Factory("Debugger.java", Debugger.class);
        debugStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("a", "debug", "com.bm.lib.common.android.common.Debugger", "", "", "", "boolean"),
                24);
        printStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("a", "print", "com.bm.lib.common.android.common.Debugger",
                "java.lang.String:java.lang.String:int", "tag:msg:level", "", "void"), 72);
        writeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2a", "write", "com.bm.lib.common.android.common.Debugger", "java.lang.String",
                "log", "", "void"), 100);
    }

    @AspectInject
    private static boolean debug() {
        JoinPoint point = Factory.makeJP(debugStaticPart, null, null);
        return Conversions.booleanValue(debugAdvice(point, DebuggerAspect.aspectOf(),
                (ProceedingJoinPoint) point));
    }

    private static final boolean debugBody(JoinPoint point) {
        return false;
    }

    // Returns AspectDefaults.DEBUG_MODE without proceeding to debugBody; debug() unboxes it, so
    // that value becomes the starting debug mode.
    private static final Object debugAdvice(JoinPoint point, DebuggerAspect aspect,
            ProceedingJoinPoint proceedingPoint) {
        return AspectDefaults.DEBUG_MODE;
    }

    public static void setDebugMode(boolean debugMode) {
        // Overrides the value taken from AspectDefaults.DEBUG_MODE and affects both printAdvice
        // and printSimpleLog(String).
        Debugger.debugMode = debugMode;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }


    @AspectInject
    private static void print(String tag, String msg, int level) {
        // The arguments are packed into the join point, with the level boxed; the advice reads
        // them back from there, not from the parameters.
        JoinPoint point = Factory.makeJP(printStaticPart, null, null,
                new Object[]{tag, msg, Conversions.intObject(level)});
        printAdvice(tag, msg, level, point, DebuggerAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    private static final void printBody(String tag, String msg, int level, JoinPoint point) {
    }

    // Levels 1..7 go to logcat, anything else to standard output
    private static final Object printAdvice(String tag, String msg, int level, JoinPoint point,
            DebuggerAspect aspect, ProceedingJoinPoint proceedingPoint) {
        // Prints nothing while debug mode is off. A failure, such as a null level when unboxing,
        // is passed to printStackTrace and not rethrown.
        if (isDebugMode()) {
            try {
                Object[] args = proceedingPoint.getArgs();
                String logTag = (String) args[0];
                String logMsg = (String) args[1];
                int logLevel = (Integer) args[2];
                // Only levels 1 to 7 reach logcat, through the mapped priority. For example, level
                // 5 (W) is logged there, while 0 (NONE) or 9 is printed to standard output without
                // its tag.
                if (logLevel > 0 && logLevel <= A) {
                    Log.println(DebuggerAspect.LogPriorityMapper.toAndroidPriority(logLevel), logTag, logMsg);
                } else {
                    System.out.println(logMsg);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    public static void printLog(String tag, String msg) {
        printLog(tag, msg, V);
    }

    public static void printLog(String tag, String msg, int level) {
        print(tag, msg, level);
    }

    // The parameter order is message then tag, the reverse of printLog; both use level V.
    public static void printSimpleLog(String msg, String tag) {
        printLog(tag, msg, V);
    }

    public static void printSimpleLog(String msg) {
        // Debug mode is checked here and again in printAdvice; with NONE the message goes to
        // standard output, not logcat.
        if (debugMode) {
            printLog(DEFAULT_TAG, msg, NONE);
        }
    }


    // Synchronized on Debugger.class like write(), so concurrent writes pass through the aspect
    // one at a time.
    public static synchronized void writeLog(String log) {
        write(log);
    }

    @AspectInject
    private static synchronized void write(String log) {
        try {
            JoinPoint point = Factory.makeJP(writeStaticPart, null, null, log);
            DebuggerAspect aspect = DebuggerAspect.aspectOf();
            Object[] state = {log, point};
            // The state holds the log text and then the join point, the order WriteLogClosure.run
            // relies on when it calls writeBody.
            aspect.weaveWriteJoinPoint(new WriteLogClosure(state).linkClosureAndJoinPoint(65536));
        } catch (Throwable thrown) {
            // Rethrows whatever the aspect or closure throws, checked or not, without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    static final void writeBody(String log, JoinPoint point) {
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }


}
