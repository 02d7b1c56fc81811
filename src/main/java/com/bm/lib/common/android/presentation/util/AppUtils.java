/*
 * Static helpers for an Android app: network checks, view swapping and measuring, URL joining,
 * unit conversion, toasts and dialogs, window and status bar flags, JSON logging, bitmap
 * processing, process and device lookups, and drawable tinting. The only shared state is one Gson
 * instance, two cached screen sizes and the public class-to-SQL type table. Several helpers build
 * on each other: checkNetwork calls isNetworkAvailable and shows a toast on failure, the dialog
 * helpers go through unwrapActivity, and toJson and logObject both use toJson2. isMainProcess
 * compares getCurrentProcessName with the package name, and that lookup falls back to reading
 * /proc when ActivityManager reports no processes.
 */
package com.bm.lib.common.android.presentation.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityGroup;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.StatFs;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.lib.common.android.R;
import com.bm.lib.common.android.config.AspectDefaults;
import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.file.DateUtils;
import com.bm.lib.common.android.common.file.FileIoUtil;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.presentation.ui.components.DefaultHeader;
import com.bm.lib.common.android.presentation.ui.components.DeletableEditText;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AppUtils {

    /**
     * Log tag used by logObject.
     */
    private static final String TAG = "Util";
    /**
     * One Gson with default settings, built when the class loads and handed out by getGson, so
     * every caller serializes the same way.
     */
    private static Gson gson = new GsonBuilder().create();
    /**
     * Cached screen sizes where 0 means not read yet; the display is queried only on the first
     * call, and later calls return the stored value even if the display size changes.
     */
    private static int screenHeight = 0;
    private static int screenWidth = 0;

    /**
     * Returns false and shows the network_not_available toast when no usable network is active, so
     * callers can gate a request without showing their own message.
     */
    public static boolean checkNetwork(Context context) {
        if (!isNetworkAvailable(context)) {
            showToast(context, R.string.network_not_available);
            return false;
        }
        return true;
    }

    /**
     * 判断网络是否有可用
     */
    public static Boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as no network.
        if (connectivity == null) {
            return false;
        }
        NetworkInfo activeNetworkInfo = connectivity.getActiveNetworkInfo();
        // A null active network means nothing is connected, so the result is false.
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable();
    }

    /**
     * 当前网络是否为wifi网络
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // True only when an active network exists, is available and is of type TYPE_WIFI; a usable
        // mobile network gives false.
        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()
                && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 替换一个view
     */
    public static void replaceView(View oldView, View newView, boolean setLayoutParams) {
        // A null view on either side makes the call a no-op.
        if (oldView == null || newView == null) {
            return;
        }

        try {

            if (setLayoutParams) {
                newView.setId(oldView.getId());
                newView.setLayoutParams(oldView.getLayoutParams());
            }
            // The old view must have a ViewGroup parent; a missing parent or another type throws
            // before anything is removed, and the catch only prints the trace, leaving the tree
            // unchanged.
            ViewGroup vg = (ViewGroup) oldView.getParent();
            int index = vg.indexOfChild(oldView);
            vg.removeView(oldView);
            // The new view takes the old index. The id and layout params are copied together or not
            // at all.
            vg.addView(newView, index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like the three-argument version, but copying layout params and copying the id are chosen
     * separately; with both false the new view keeps its own id and params.
     */
    public static void replaceView(View oldView, View newView, boolean setLayoutParams, boolean setId) {
        if (oldView == null || newView == null) {
            return;
        }

        try {

            if (setLayoutParams) {
                newView.setLayoutParams(oldView.getLayoutParams());
            }
            if (setId) {
                newView.setId(oldView.getId());
            }
            // Saving the index before removing and then adding at that index keeps the new view in
            // the old view's slot among its siblings.
            ViewGroup vg = (ViewGroup) oldView.getParent();
            int index = vg.indexOfChild(oldView);
            vg.removeView(oldView);
            vg.addView(newView, index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取通知栏高度
     */
    public static int getStatusBarHeight(Context activity) {
        Class<?> c;
        Object obj;
        Field field;
        int x;
        // Stays 0 if any reflection or resource step fails, so callers must handle a zero height.
        int statusBarHeight = 0;
        try {
            // Reads the framework's internal status_bar_height dimension id by reflection, then
            // resolves it to pixels with the given context's resources.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            // The field holds a resource id; going through toString and parseInt turns it into an
            // int for getDimensionPixelSize.
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = activity.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }


    /**
     * Measures with spec 0 on both axes (unspecified, size 0), so the width is the child's natural
     * size rather than its laid-out size; returns 0 when itemView has no child with childId.
     */
    public static int measureChildWidth(View itemView, int childId) {
        View v = itemView.findViewById(childId);
        if (v != null) {
            v.measure(0, 0);
            return v.getMeasuredWidth();
        }
        return 0;
    }


    public static String buildUrl(String url) {

        // Joins the path onto AspectDefaults.BASE_URL; see the two-argument version for the rules.
        String requestUrl = AspectDefaults.BASE_URL;
        return buildUrl(requestUrl, url);
    }

    /**
     * 根据base和path的配置，组合生成完整的url
     *
     * @param baseUrl 基本请求地址
     * @param url     请求的url
     */
    public static String buildUrl(String baseUrl, String url) {
        return Observable.just(url).map(u -> {
            try {
                // Decoding turns percent escapes into characters before the checks; a decode
                // failure is rethrown so onErrorReturn replaces the whole result with the
                // original, undecoded url.
                return URLDecoder.decode(u, "utf-8").trim();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }).filter(u -> !CommonUtils.isBlank(u))
                .filter(u -> !u.startsWith("http://"))
                .filter(u -> !u.startsWith("https://"))
                .filter(u -> !u.startsWith(baseUrl))
                .map(AppUtils::removeDoubleSlashes)
                .map(u -> baseUrl + (u.startsWith("/") ? u : "/" + u))
                .onErrorReturn(e -> url)
                .toBlocking()
                .firstOrDefault(url);
    }


    /**
     * Each pass replaces non-overlapping "//" pairs, and recursion repeats while any remain:
     * "a///b" becomes "a//b" after one pass and "a/b" after the second.
     */
    private static String removeDoubleSlashes(String path) {
        String result = path;

        if (path.contains("//")) {
            result = path.replace("//", "/");

            if (result.contains("//")) {
                result = removeDoubleSlashes(result);
            }
        }

        return result;
    }


    public static int pxToDp(Context context, float pxValue) {
        // Divides by display density and adds 0.5 before the int cast to round: at density 2.0, 45
        // px gives 22.5 + 0.5 = 23 dp.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static int dpToPx(Context context, int dpValue) {
        // At density 1.5, 10 dp gives 15 + 0.5 = 15.5, cast to 15 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int pxToSp(Context context, float pxValue) {
        // scaledDensity also includes the user's font scale, so a larger font setting gives fewer
        // sp for the same pixels.
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / scale + 0.5f);
    }


    public static void showToast(Context context, int strId) {
        // Resolves the string resource with the context, then shows it through the String overload
        // as a short toast.
        showToast(context, context.getString(strId));
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The translucent status flag exists from KitKat on, so callers must check the version first;
     * isTranslucentStatus does that check itself.
     */
    @TargetApi(19)
    public static void setTranslucentStatus(Window window, boolean on) {
        WindowManager.LayoutParams winParams = window.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // Returns early when the flag already matches the requested state, skipping a needless
        // setAttributes call.
        if (((winParams.flags & bits) == bits) == on) {
            return;
        }
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        window.setAttributes(winParams);
    }

    public static boolean isTranslucentStatus(Window window) {
        // Reports false below KitKat without reading the flag, otherwise tests the translucent
        // status bit.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) == WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
    }


    public static void animateHeaderIn(Context context, DefaultHeader header) {
        // Converted to pixels so the slide distance is the same physical size on every density.
        int offY = AppUtils.dpToPx(context, 60);
        ViewHelper.setTranslationY(header.getBackButton(), -offY);
        ViewHelper.setTranslationY(header.getTitleView(), -offY);
        ViewHelper.setTranslationY(header.getRightButton(), -offY);

        // Tension 2 makes each view pass its resting place and settle back.
        OvershootInterpolator interpolator = new OvershootInterpolator(2f);

        // Each view slides back to 0 over 300 ms; start delays of 300, 400 and 500 ms make the
        // back button, title and right button arrive one after another.
        ViewPropertyAnimator
                .animate(header.getBackButton())
                .setInterpolator(interpolator)
                .translationY(0)
                .setDuration(300)
                .setStartDelay(300)
                .start();

        ViewPropertyAnimator
                .animate(header.getTitleView())
                .setInterpolator(interpolator)
                .translationY(0)
                .setDuration(300)
                .setStartDelay(400)
                .start();

        ViewPropertyAnimator
                .animate(header.getRightButton())
                .setInterpolator(interpolator)
                .translationY(0)
                .setDuration(300)
                .setStartDelay(500)
                .start();
    }

    public static int getScreenHeight(Context context) {
        if (screenHeight == 0) {
            // The context is only used on the first call; after that the cached value is returned.
            Display display = ((WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay();
            screenHeight = display.getHeight();
        }

        return screenHeight;
    }

    public static int getScreenWidth(Context context) {
        if (screenWidth == 0) {
            Display display = ((WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay();
            screenWidth = display.getWidth();
        }

        return screenWidth;
    }

    public static <T> Observable<T> applySchedulers(Observable<T> observable) {
        // Subscription work runs on the IO scheduler and items are delivered on the Android main
        // thread, so UI code can subscribe to network or disk observables directly.
        return observable.subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread());
    }

    public static Gson getGson() {
        return gson;
    }

    public static String toJson(Object object) {
        // Delegates to toJson2, so a serialization failure yields the fixed error string instead
        // of an exception.
        return toJson2(object);
    }

    public static String toJson2(Object object) {
        try {
            return getGson().toJson(object);
        } catch (Exception e) {
        }
        // Any Gson exception is swallowed; callers can tell failure only by this fixed text.
        return "Err:Convert object to json failed!";
    }

    /**
     * Logs at VERBOSE through Debugger with the Util tag; null gets a fixed message instead of
     * JSON.
     */
    public static void logObject(Object object) {
        if (object == null) {
            Debugger.printLog(TAG, "对象为空", Log.VERBOSE);
        } else {
            Debugger.printLog(TAG, toJson2(object), Log.VERBOSE);
        }
    }

    /**
     * PNG is lossless, so the quality value 50 does not change the output; the stream is closed in
     * finally even if compress throws, and open or close errors propagate to the caller.
     */
    public static void saveBitmapPng(Bitmap bitmap, String path) throws Exception {
        FileOutputStream fos = new FileOutputStream(path);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 50, fos);
            fos.flush();
        } finally {
            fos.close();
        }
    }

    /**
     * 获取一个 {@link TextView} 的内容字符串（已经实现 trim）。
     */
    public static String getTrimmedText(TextView view) {

        // A null view throws inside the try, the trace is printed and null is returned; the same
        // holds for the two overloads below.
        try {
            return view.getText().toString().trim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取一个 {@link EditText} 的内容字符串（已经实现 trim）。
     */
    public static String getTrimmedText(EditText view) {

        try {
            return view.getText().toString().trim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取一个 {@link DeletableEditText} 的内容字符串（已经实现 trim）。
     */
    public static String getTrimmedText(DeletableEditText view) {

        try {
            return view.getText().toString().trim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Keyed by a class's simple name; the map is public and mutable, so entries put in elsewhere
     * also change classToSqlType.
     */
    public static Map<String, String> sqlTypeMap = new HashMap<>();

    static {
        // String and Object become VARCHAR, int and Integer INTEGER, and float and double in both
        // forms REAL; other types such as long or boolean have no entry.
        sqlTypeMap.put("String", "VARCHAR");
        sqlTypeMap.put("int", "INTEGER");
        sqlTypeMap.put("Integer", "INTEGER");
        sqlTypeMap.put("Object", "VARCHAR");
        sqlTypeMap.put("Double", "REAL");
        sqlTypeMap.put("double", "REAL");
        sqlTypeMap.put("Float", "REAL");
        sqlTypeMap.put("float", "REAL");
    }

    public static String classToSqlType(Class<?> cls) {

        // An unmapped name is filtered out and firstOrDefault supplies VARCHAR, so Long.class
        // gives VARCHAR and Integer.class gives INTEGER.
        return Observable.just(cls.getSimpleName())
                .filter(sqlTypeMap::containsKey)
                .map(sqlTypeMap::get)
                .toBlocking().firstOrDefault("VARCHAR");
    }

    public static Bitmap toRoundedBitmap(Bitmap in) {
        // Passes 360 as both corner radii.
        return toRoundedBitmap(in, 360);
    }

    public static Bitmap toRoundedBitmap(Bitmap in, float radius) {
        // A null input is returned as is.
        if (in == null) {
            return in;
        }

        try {
            // Draws an opaque rounded rectangle as a mask on a transparent ARGB_8888 bitmap of the
            // input's size, then draws the input with SRC_IN so only pixels inside the mask keep
            // the image and the corners stay transparent.
            Bitmap output = Bitmap.createBitmap(in.getWidth(), in.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            final int color = 0xff000000;
            final Paint paint = new Paint();
            final Rect rect = new Rect(0, 0, in.getWidth(), in.getHeight());
            final RectF rectF = new RectF(new Rect(0, 0, in.getWidth(),
                    in.getHeight()));

            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(color);
            canvas.drawRoundRect(rectF, radius, radius, paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(in, new Rect(0, 0, in.getWidth(), in.getHeight()), rect, paint);

            // The input is recycled on success, so callers must not use the bitmap they passed; on
            // failure the original, unrecycled bitmap is returned instead.
            in.recycle();

            return output;
        } catch (Exception e) {
            e.printStackTrace();
            return in;
        }

    }

    /**
     * Anything Double.parseDouble accepts counts, including "1e3", " 2 " and "NaN"; null and empty
     * text throw and give false.
     */
    public static boolean isNumeric(String value) {

        try {
            Double.parseDouble(value);
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * Decodes the whole source image into memory, re-encodes it as JPEG at quality 70 and writes
     * it to targetFilePath, replacing any existing content; any failure, including an undecodable
     * source that yields a null bitmap or an out-of-memory error caught as Throwable, returns
     * false.
     */
    public static boolean compressImageToFile(String imagePath, String targetFilePath) {

        FileOutputStream fos = null;
        try {

            File file = new File(targetFilePath);

            // If the file neither exists nor can be created, nothing is decoded and the method
            // returns false.
            if (file.exists() || file.createNewFile()) {
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);

                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);

                fos = new FileOutputStream(file);
                fos.write(stream.toByteArray());
                return true;
            }

        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            // Runs on every path, including after a successful write.
            FileIoUtil.closeQuietly(fos);
        }

        return false;
    }

    public static long getAvailableExternalMb() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
                .getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // Multiplies in long arithmetic before dividing twice by 1024, giving whole megabytes
        // rounded down: 3000 free blocks of 4096 bytes are 12,288,000 bytes, which is 11 MB.
        return (availableBlocks * blockSize) / 1024 / 1024;
    }

    public static String getFileExtension(String fileName) {

        if (TextUtils.isEmpty(fileName))
            return null;
        if (!fileName.contains("."))
            return null;
        // Keeps the text from the last dot to the end, dot included, lowercased in the default
        // locale: "Photo.JPG" gives ".jpg" and "a.tar.gz" gives ".gz"; null, empty or dotless
        // names return null above.
        return fileName.substring(fileName.lastIndexOf("."), fileName.length()).toLowerCase(Locale.getDefault());
    }

    public static <T> T getMapValue(Map<String, Object> data, String key) {

        // An absent key and a key mapped to null both give null; a present value goes through
        // CommonUtils.cast to the caller's type.
        if (data.containsKey(key)) {
            Object value = data.get(key);
            return CommonUtils.cast(value);
        }

        return null;
    }

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    public static <T> Observable<UniResult<T>> withDefaultResult(Observable<UniResult<T>> observable) {
        // switchMap on a single dummy item subscribes to the source only when the result is
        // subscribed; an error becomes an empty UniResult, only the first result is kept, and a
        // source that completes without emitting also yields an empty UniResult.
        return Observable.just(0)
                .switchMap(r -> observable)
                .onErrorReturn(e -> new UniResult<T>())
                .firstOrDefault(new UniResult<T>());
    }

    /**
     * 判断是否为主进程
     */
    public static boolean isMainProcess(Context context) {
        // The empty fallback can never equal a package name, so a failed lookup reads as not the
        // main process; processes given their own name, such as one ending in ":remote", also give
        // false.
        String processName = CommonUtils.callLoggedOr(() -> getCurrentProcessName(context), "");
        return context.getPackageName().equals(processName);
    }

    /**
     * 获取当前运行的进程名称.
     */
    public static String getCurrentProcessName(Context context) {
        // Matches this pid against ActivityManager's running app processes; a null or empty list
        // falls back to /proc, and a list with no entry for this pid returns the empty string.
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> lsRunningAppProcessInfo = mActivityManager.getRunningAppProcesses();
        if (lsRunningAppProcessInfo == null || lsRunningAppProcessInfo.isEmpty()) {
            return getProcessNameFromProc();
        }

        for (ActivityManager.RunningAppProcessInfo appProcess : lsRunningAppProcessInfo) {
            if (appProcess.pid == pid) {
                System.out.println("getCurProcessName获取到当前进程名:" + appProcess.processName);
                return appProcess.processName;
            }
        }
        return "";
    }

    /**
     * 获取进程名称，如果无权限会返回空，一般能取到结果
     */
    private static String getProcessNameFromProc() {
        int pid = android.os.Process.myPid();
        BufferedReader cmdlineReader = null;
        try {

            // ISO-8859-1 maps each byte to one char; cmdline holds NUL-separated arguments, so
            // reading stops at the first NUL (read returns 0) or at end of file (-1), leaving just
            // the process name.
            cmdlineReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + pid + "/cmdline"), "iso-8859-1"));

            int c;
            StringBuilder processName = new StringBuilder();

            while ((c = cmdlineReader.read()) > 0) {
                processName.append((char) c);
            }
            System.out.println("getProcessNameFromProc获取到当前进程名:" + processName.toString());
            return processName.toString();
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            if (cmdlineReader != null) {
                try {
                    cmdlineReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after an error, so any failure gives the empty string.
        return "";
    }

    public static ProgressDialog showProgressDialog(Context context, String message, int... type) {

        int progressStyle = 0;

        // type is optional: with no value the index access throws, the catch keeps style 0
        // (STYLE_SPINNER) and a spinner is shown.
        try {
            progressStyle = type[0];
        } catch (Exception e) {

        }

        // context must be an Activity, since it is cast before unwrapping; the dialog is attached
        // to the activity that unwrapActivity returns.
        ProgressDialog dialog = new ProgressDialog(AppUtils.unwrapActivity((Activity) context));
        dialog.setMessage(message);
        dialog.setProgressStyle(progressStyle);
        dialog.show();

        return dialog;
    }

    public static ProgressDialog showProgressDialog(Context context, int message, int... type) {
        // Resolves the message resource and delegates, passing the optional style through
        // unchanged.
        return showProgressDialog(context, context.getString(message), type);
    }

    public static void showAlertDialog(Context context, String message, String title) {

        // One-button dialog whose positive button, with a fixed label, only dismisses it; context
        // must be an Activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(AppUtils.unwrapActivity((Activity) context))
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", (d, w) -> {
                    d.dismiss();
                });
        builder.show();
    }

    public static void showAlertDialog(Context context, int message, int title) {
        // Failures resolving the ids or showing the dialog, including a context that is not an
        // Activity, are printed instead of thrown; the String overload has no such catch.
        try {
            showAlertDialog(context, context.getString(message), context.getString(title));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拆解被 LocalActivityManager 包裹的 Activity
     */
    public static Activity unwrapActivity(Activity activity) {

        // Climbs while the parent is an ActivityGroup: a child in a group nested in another group
        // resolves to the outer group, and an activity without a parent returns itself.
        Activity result = activity.getParent();
        if (result != null && result instanceof ActivityGroup) {
            return unwrapActivity(result);
        }

        return activity;
    }

    public static void unbindServiceSafely(Context context, ServiceConnection connection) {
        // unbindService throws for a connection that is not bound; swallowing it lets teardown
        // code call this without tracking whether binding happened, and null is skipped.
        try {
            if (connection != null) {
                context.unbindService(connection);
            }
        } catch (Exception e) {
        }
    }

    public static void unregisterReceiverSafely(Context context, BroadcastReceiver receiver) {
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException; it
            // is swallowed so teardown can call this unconditionally.
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
        }
    }


    /**
     * 检查 SdCard 是否挂载
     *
     * @return 已挂载返回 true, 否则 false
     */
    public static boolean isSdCardMounted() {
        // Only MEDIA_MOUNTED counts; a read-only mount gives false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 判断app是否处于最前端
     */
    public static boolean isAppOnTop(Context ctx) {
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        // Checks only the first task getRunningTasks reports and compares its top activity's
        // package with this app's package.
        List<ActivityManager.RunningTaskInfo> task = am.getRunningTasks(1);
        if (!CommonUtils.isEmptyCollection(task)) {
            ComponentName cn = task.get(0).topActivity;
            String toptaskPackageName = cn.getPackageName();
            Debugger.printSimpleLog("toptaskPackageName:" + toptaskPackageName);
            Debugger.printSimpleLog("localPackageName:" + ctx.getPackageName());
            if (ctx.getPackageName().equals(toptaskPackageName)) {
                return true;// 位于栈顶
            }
        }
        return false;

    }

    /**
     * 获取设备唯一标识，若无返回” "，但不会返回null
     */
    public static String getDeviceUniqueId(Context context) {
        // Tries the IMEI, then the Wi-Fi MAC address, and falls back to a single space, so callers
        // get a non-null, non-empty value.
        String uniqueId = getImei(context);
        if (TextUtils.isEmpty(uniqueId)) {
            uniqueId = getWifiMacAddress(context);

            if (TextUtils.isEmpty(uniqueId)) {
                uniqueId = " ";
            }
        }
        return uniqueId;
    }

    /**
     * 获得设备的imei
     */
    public static String getImei(Context context) {
        String imei = null;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony service leaves null, and getDeviceId may itself return null;
        // getDeviceUniqueId treats both as missing.
        if (telephonyManager != null) {
            imei = telephonyManager.getDeviceId();
        }
        return imei;
    }

    /**
     * 获得设备的wifi mac地址(可能为空)
     */
    public static String getWifiMacAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifi != null) {
            WifiInfo info = wifi.getConnectionInfo();
            // Null when there is no Wi-Fi service, no connection info or no MAC address.
            if (info != null && info.getMacAddress() != null) {
                return info.getMacAddress();
            }
        }
        return null;
    }

    /**
     * 获取操作系统的版本号
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取设备的型号
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }


    public static String getDeviceBrand() {
        return Build.BRAND;
    }


    /**
     * Walks from the cursor's current position to the end, so earlier rows are skipped and the
     * cursor ends past the last row; it is not closed, and each row's name:value pairs go to
     * System.out between two blank Debugger lines.
     */
    public static void printCursor(Cursor cursor) {
        if (cursor != null) {
            while (cursor.moveToNext()) {

                int column = cursor.getColumnCount();
                Debugger.printSimpleLog("");

                for (int i = 0; i < column; i++) {
                    String cn = cursor.getColumnName(i);
                    String data = cursor.getString(cursor.getColumnIndex(cn));
                    System.out.print(cn + ":" + data + ",");

                }
                Debugger.printSimpleLog("");
            }
        }
    }

    /**
     * 隐藏软键盘
     */
    public static void hideSoftInput(InputMethodManager inputManager, IBinder token) {

        if (inputManager.isActive()) {
            Debugger.printSimpleLog("隐藏软键盘是打开状态----------------------");
            // Flag 0 sets neither HIDE_IMPLICIT_ONLY nor HIDE_NOT_ALWAYS, so the keyboard is
            // hidden even if the user opened it explicitly; nothing happens when isActive() is
            // false.
            inputManager.hideSoftInputFromWindow(token, 0); // 强制隐藏键盘
        } else {
            Debugger.printSimpleLog("隐藏软键盘非打开状态----------------------");
        }

    }



    /**
     * Both weekday helpers pass a string array resource to formatDateWithNames and differ only in
     * which array is used.
     */
    public static String formatChineseWeekday(Context context, Date date) {
        return formatDateWithNames(context, date, R.array.xingqi);
    }

    public static String formatWeekday(Context context, Date date) {
        return formatDateWithNames(context, date, R.array.weeks);
    }

    public static String formatDateWithNames(Context context, Date date, int namesId) {
        String[] names = context.getResources().getStringArray(namesId);
        // The names are handed to DateUtils.weekdayName with the date; a null array yields null.
        return names == null ? null : DateUtils.weekdayName(date, names);
    }

    public static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        // Callers must use the returned wrapper, because the tint list is set on it rather than on
        // the drawable passed in.
        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrappedDrawable, colors);
        return wrappedDrawable;
    }

    public static Drawable tintDrawable(Drawable drawable, int colors) {
        // Below Lollipop the color is applied as a SRC_ATOP color filter on the passed drawable
        // itself, painting over its opaque pixels; from Lollipop on it is wrapped and tinted, so
        // the returned drawable is the one to display.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            (drawable).setColorFilter(colors, PorterDuff.Mode.SRC_ATOP);
        } else {
            drawable = DrawableCompat.wrap(drawable);
            DrawableCompat.setTint(drawable, colors);
        }
        return drawable;
    }

    public static void dim(Activity activity, boolean dimmed) {
        // Same as setDimmed.
        setDimmed(activity, dimmed);
    }

    public static void setDimmed(Activity activity, boolean dimmed) {

        Window w = activity.getWindow();

        WindowManager.LayoutParams lp = w.getAttributes();
        // Alpha lowers the whole window's opacity to 0.6 rather than darkening it, and 1.0
        // restores it; the change applies only once the attributes are set back on the window.
        lp.alpha = dimmed ? 0.6f : 1.0f;
        w.setAttributes(lp);
    }


}
