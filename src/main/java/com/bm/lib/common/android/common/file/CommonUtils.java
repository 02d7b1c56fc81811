package com.bm.lib.common.android.common.file;

import com.bm.lib.common.android.common.functional.ThrowingRunnable;
import com.bm.lib.common.android.common.functional.ThrowingSupplier;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.Collection;
import java.util.Map;
import java.util.UUID;

import rx.Observable;

public class CommonUtils {

    /**
     * One generator is shared by every random helper.
     */
    private static SecureRandom random = new SecureRandom();


    //-------------------------------------------------
    // Validations
    //-------------------------------------------------

    public static <T> boolean isEmptyCollection(Collection<T> list) {
        return null == list || 0 == list.size();
    }

    public static <T> boolean isNotEmptyCollection(Collection<T> list) {
        return !isEmptyCollection(list);
    }

    public static <T> boolean isEmpty(Collection<T> list) {
        return isEmptyCollection(list);
    }

    /**
     * Null and "" are empty; unlike isBlank, the text "null" is not.
     */
    public static boolean isEmpty(String str) {
        return null == str || str.length() == 0;
    }

    public static <T> boolean isEmptyArray(T[] array) {
        return null == array || array.length == 0;
    }

    public static <T> boolean isNotEmptyArray(T[] array) {
        return !isEmptyArray(array);
    }

    /**
     * Null, empty and the text "null" in any letter case count as blank; whitespace-only text does
     * not.
     */
    public static boolean isBlank(String str) {
        return null == str || "".equals(str) || "null".equalsIgnoreCase(str);
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    /**
     * A null or empty argument list gives false; otherwise true only when every argument is
     * non-blank.
     */
    public static boolean allNotBlank(String ... args) {
        if (isEmptyArray(args))
            return false;
        boolean allNotBlank = true;
        // Every argument is checked even after one fails.
        for (String arg : args)
            allNotBlank &= isNotBlank(arg);
        return allNotBlank;
    }

    public static <K, V> boolean isEmptyMap(Map<K, V> map) {
        return null == map || map.isEmpty();
    }

    public static <K, V> boolean isNotEmptyMap(Map<K, V> map) {
        return !isEmptyMap(map);
    }

    //-------------------------------------------------
    // Modifiers
    //-------------------------------------------------

    /**
     * 空字符串替换;
     */
    public static String nullToEmpty(String value) {
        // The text "null" also becomes empty, since isBlank counts it.
        if (isBlank(value))
            return "";
        return value;
    }

    /**
     * Blank input, the text "null" included, becomes "0".
     */
    public static String zeroIfBlank(String value) {
        return isNotBlank(value) ? value : "0";
    }

    //-------------------------------------------------
    // Generators
    //-------------------------------------------------

    public static String randomCode() {
        // Six decimal digits taken from the front of a 130-bit random number.
        return randomDigits(6);
    }

    public static String randomDigits(int length) {
        return randomString(length, 10);
    }

    public static String randomString(int length, int radix) {
        // A 130-bit value has at most 40 decimal or 26 base-36 digits, fewer when it is small,
        // since no leading zeros are written; length must not exceed that count, or substring
        // throws.
        return new BigInteger(130, random).toString(radix).substring(0, length);
    }

    //-------------------------------------------------
    // Exception Managers
    //-------------------------------------------------

    /**
     * 执行，记录异常;
     */
    public static void runLogged(ThrowingRunnable runnable) {
        // Only Exception is caught; Errors still propagate.
        try {
            runnable.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 执行，忽略异常;
     */
    public static void runSilently(ThrowingRunnable runnable) {
        try {
            runnable.run();
        } catch (Exception ignored) {
        }
    }

    /**
     * 取值，记录异常，出错时返回NULL；
     */
    public static <T> T callLogged(final ThrowingSupplier<T> callable) {
        // Catches every Throwable, errors included; null means either a failure or a supplier that
        // returned null.
        T ret = null;
        try {
            ret = callable.call();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 同上，不过换用非NULL默认值；
     */
    public static <T> T callLoggedOr(final ThrowingSupplier<T> callable, final T nullDefaultValue) {
        // The default is used only when call throws; a supplier that returns null still yields
        // null.
        T ret = nullDefaultValue;
        try {
            ret = callable.call();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static <T> T loggedOr(final ThrowingSupplier<T> callable, final T defaultValue) {
        return callLoggedOr(callable, defaultValue);
    }

    public static <T> T callOrDefault(final ThrowingSupplier<T> callable, final T defaultValue) {
        return callLoggedOr(callable, defaultValue);
    }

    /**
     * 取值，忽略异常，出错时返回NULL；
     */
    public static <T> T callSilently(final ThrowingSupplier<T> callable) {
        T ret = null;
        try {
            ret = callable.call();
        } catch (Throwable ignored) {
        }
        return ret;
    }

    /**
     * 同上，不过换用非NULL默认值；
     */
    public static <T> T callSilentlyOr(final ThrowingSupplier<T> callable, final T nullDefaultValue) {
        // As above, the default applies only on a throw, not on a null result.
        T ret = nullDefaultValue;
        try {
            ret = callable.call();
        } catch (Throwable ignored) {
        }
        return ret;
    }

    /**
     * Every Throwable, runtime ones included, comes back wrapped in a new RuntimeException.
     */
    public static <T> T callOrThrow(final ThrowingSupplier<T> callable) {
        T ret = null;
        try {
            ret = callable.call();
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
        return ret;
    }

    public static void checkNotNull(Object o, String nullPointerMsg) {
        // Throws a plain RuntimeException, not NullPointerException.
        if (null == o)
            throw new RuntimeException(nullPointerMsg);
    }

    /**
     * The one-argument form hands the checked value back, typed as the caller needs.
     */
    public static <R> R checkNotNull(Object o) {
        checkNotNull(o, "null");
        return cast(o);
    }

    //-------------------------------------------------
    // Type Manipulations
    //-------------------------------------------------

    public static <R> R cast(Object object) {
        // Unchecked: a wrong type surfaces as ClassCastException where the result is used.
        return (R) object;
    }

    //-------------------------------------------------
    // String Manipulations
    //-------------------------------------------------

    public static String padLeft(String code, int length, String firstLetter) {
        // Pads only with a single non-blank character and a non-zero length; otherwise code is
        // returned as given, even null.
        if (isBlank(firstLetter) || firstLetter.length() > 1 || length == 0)
            return code;
        if (code == null)
            code = "";
        // Longer input is never cut: padLeft("7", 2, "0") gives "07", while padLeft("123", 2, "0")
        // stays "123".
        int needFirstCount = length - code.length();
        if (needFirstCount > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < needFirstCount; i++)
                sb.append(firstLetter);
            code = sb.append(code).toString();
        }
        return code;
    }


    //-------------------------------------------------
    // Equality Checks
    //-------------------------------------------------

    public static boolean equalsAsText(String o1, String o2) {
        // Concatenation turns null into "null", so null equals the text "null" here.
        return ("" + o1).equals("" + o2);
    }


    /**
     * Parsing through BigDecimal accepts "12.9" (gives 12) and "1e3" (gives 1000); null or
     * unparsable text gives 0, and oversized values keep only their low 32 bits, so "4294967297"
     * gives 1.
     */
    public static int parseInt(String text) {
        return callSilentlyOr(() -> new BigDecimal(text).intValue(), 0);
    }

    public static double parseDouble(String text) {
        return callSilentlyOr(() -> new BigDecimal(text).doubleValue(), 0.0);
    }

    public static float parseFloat(String text) {
        return callSilentlyOr(() -> new BigDecimal(text).floatValue(), 0F);
    }

    public static long parseLong(String text) {
        return callSilentlyOr(() -> new BigDecimal(text).longValue(), 0L);
    }

    /**
     * Oversized values keep their low 16 bits: "70000" gives 4464.
     */
    public static short parseShort(String text) {
        return callSilentlyOr(() -> new BigDecimal(text).shortValue(), (short) 0);
    }

    public static String uuid() {
        // 32 hex characters with the hyphens removed.
        return UUID.randomUUID().toString().replace("-", "");
    }


    /**
     * Copies the specified range of the specified array into a new array. The
     * initial index of the range ({@code from}) must lie between zero
     * and {@code original.length}, inclusive. The value at
     * {@code original[from]} is placed into the initial element of the copy
     * (unless {@code from == original.length} or {@code from == to}).
     * Values from subsequent elements in the original array are placed into
     * subsequent elements in the copy. The final index of the range
     * ({@code to}), which must be greater than or equal to {@code from},
     * may be greater than {@code original.length}, in which case
     * {@code 0} is placed in all elements of the copy whose index is
     * greater than or equal to {@code original.length - from}.  The length
     * of the returned array will be {@code to - from}.
     *
     * @param original the array from which a range is to be copied
     * @param from     the initial index of the range to be copied, inclusive
     * @param to       the final index of the range to be copied, exclusive.
     *                 (This index may lie outside the array.)
     * @return a new array containing the specified range from the original array,
     * truncated or padded with zeros to obtain the required length
     * @throws ArrayIndexOutOfBoundsException if {@code from < 0
     *                                        || from > original.length}
     * @throws IllegalArgumentException       if {@code from > to}
     * @throws NullPointerException           if {@code original} is null
     */
    public static byte[] copyRange(byte[] original, int from, int to) {
        if (from > to) {
            throw new IllegalArgumentException();
        }
        int originalLength = original.length;
        if (from < 0 || from > originalLength) {
            throw new ArrayIndexOutOfBoundsException();
        }
        int resultLength = to - from;
        // Zero padding comes from the new array being zero-filled: length 4, from 2, to 6 copies 2
        // bytes, then two zeros.
        int copyLength = Math.min(resultLength, originalLength - from);
        byte[] result = new byte[resultLength];
        System.arraycopy(original, from, result, 0, copyLength);
        return result;
    }

    /**
     * Copies {@code length} bytes from {@code original}, starting at index
     * {@code 0}.
     * If the array isn't long enough, the result will be zero padded.
     */
    public static byte[] copyPrefix(byte[] original, int length) {
        // Reports a negative length before copyRange would report it as IllegalArgumentException.
        if (length < 0) {
            throw new NegativeArraySizeException(Integer.toString(length));
        }
        return copyRange(original, 0, length);
    }


    public static <T> T getFromMap(Map<String, Object> params, String key) {
        // A missing key and a key mapped to null both give null; params must not be null.
        if (params.containsKey(key))
            return (T) params.get(key);
        return null;
    }


    /**
     * Null is returned when the encoding name is unsupported.
     */
    public static String urlEncode(String value, String enc) {
        String ret = null;
        try {
            ret = java.net.URLEncoder.encode(value, enc);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static String urlDecode(String value, String enc) {
        String ret = null;
        try {
            ret = java.net.URLDecoder.decode(value, enc);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * decodeUrlObservable always emits one item, so the default here is a second fallback.
     */
    public static String decodeUrl(String autoHeader, String url) {
        return decodeUrlBlocking(autoHeader, url);
    }

    public static String decodeUrlBlocking(String autoHeader, String url) {
        return decodeUrlObservable(autoHeader, url).toBlocking().firstOrDefault(url);
    }

    public static Observable<String> decodeUrlObservable(String autoHeader, String url) {
        return Observable.just(url)
                .map(input -> {
                    try {
                        // Trimming happens after decoding, so encoded spaces at either end are
                        // removed too.
                        return URLDecoder.decode(input, "utf-8").trim();
                    } catch (Exception e) {
                        // Malformed escapes end up in onErrorReturn, which hands back the original
                        // url.
                        throw new RuntimeException(e);
                    }
                })
                .filter(input -> !CommonUtils.isBlank(input))
                .filter(input -> !input.startsWith("http://"))
                .filter(input -> !input.startsWith("https://"))
                .filter(input -> !input.startsWith(autoHeader))
                .map(link -> CommonUtils.collapseSlashes(link))
                .map(link -> autoHeader + (!link.startsWith("/") ? "/" + link : link))
                .onErrorReturn(throwable -> url)
                .firstOrDefault(url);
    }

    /**
     * Repeats until no "//" is left: "a////b" becomes "a//b", then "a/b". Absolute links never
     * reach here, since their scheme's "//" would collapse as well.
     */
    private static String collapseSlashes(String str) {
        if (str.contains("//")) {
            str = str.replace("//", "/");
            if (str.contains("//")) {
                str = collapseSlashes(str);
            }
        }
        return str;
    }

    /**
     * Reads the first type argument of the direct generic superclass: class A extends B<String>
     * gives String.class. Falls back to Object.class when that superclass has no type arguments.
     */
    public static Class superTypeArgument(Class<?> baseType) {
        Class<?> tType = Object.class;
        Type superClass = baseType.getGenericSuperclass();
        if (!(superClass instanceof ParameterizedType)) {
            return tType;
        }
        Type[] typeArr = ((ParameterizedType) superClass).getActualTypeArguments();
        // Type variables and parameterised arguments such as List<String> are not Class instances,
        // so they also give Object.class.
        if (!(typeArr[0] instanceof Class))
            return tType;
        tType = (Class) typeArr[0];
        return tType;
    }


}
