/*
 * Static helpers that share no state: page numbers for paging, parsing of SMS codes, phone numbers
 * and dash-separated date strings, EventBus and Rx subscription wrappers, file chunk counts,
 * birth-date checks, age and date clamping, and view, dialog and status-bar changes. No method
 * calls another method of this class except the short aliases and the private date and background
 * helpers.
 */
package com.bm.lib.common.android.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.Toast;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.DateUtils;
import com.bm.lib.common.android.data.entity.Page;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;

public class CommonUtils {

    /**
     * @return {currentPage, pageSize}
     */
    public static Page getPage(int currentPage, int pageSize, boolean refresh) {

        // it / pageSize is integer division, so currentPage 25 with pageSize 10 gives 2, and
        // refresh true returns page 3; refresh false returns page 1. The Observable chain runs
        // synchronously through toBlocking.
        return Observable
                .just(currentPage)
                .map(it -> refresh ? (int) Math.ceil(it / pageSize) + 1 : 1)
                .map(it -> new Page(it, pageSize)).
                        toBlocking().firstOrDefault(new Page(1, pageSize));
    }

    /**
     * 将所有字符累加，为空时返回当前时间
     *
     * @param str str
     */
    public static int sumChars(String str) {
        // For "ab" the sum is 97 + 98 = 195, and very long strings can wrap past the int range.
        // For null or empty input the current milliseconds are cast to int, keeping only the low
        // 32 bits.
        int result = 0;
        if (TextUtils.isEmpty(str)) {
            result = (int) System.currentTimeMillis();
        } else {
            char[] chars = str.toCharArray();
            for (char c : chars) {
                result += c;
            }
        }
        return result;
    }

    /**
     * 获得短信内容中的验证号
     *
     * @param content 短信
     */
    public static String extractVerifyCode(String content) {
        // Returns null when isBlank reports content blank, when content lacks the key, or when
        // content ends right at the key. After the key, "1234" yields "1234", "12345678" yields
        // "123456", and "12ab5678" yields null.
        String result = null;
        String KEY = "验证码是";
        if (!com.bm.lib.common.android.common.file.CommonUtils.isBlank(content) && content.contains(KEY)) {
            Debugger.printSimpleLog("" + content);
            // The code is taken from the characters right after the key. Six or fewer must all be
            // digits; otherwise the first six are taken only if they are all digits.
            int start = content.indexOf(KEY) + KEY.length();
            if (content.length() > start) {
                content = content.substring(start);
                Debugger.printSimpleLog("" + content);
                if (content.length() <= 6) {
                    if (TextUtils.isDigitsOnly(content)) {
                        result = content;
                    }
                } else if (TextUtils.isDigitsOnly(content.substring(0, 6))) {
                    result = content.substring(0,6);
                    Debugger.printSimpleLog("code:" + result);
                }
            }
        }
        return result;
    }

    /**
     * 取消EventBus注册
     */
    public static void unregisterEvents(Object obj) {
        try {
            EventBus.getDefault().unregister(obj);
        } catch (Exception igored) {
        }
    }

    /**
     * EventBus注册
     */
    public static void registerEvents(Object obj) {
        try {
            // EventBus throws when an object is registered twice or has no @Subscribe methods. The
            // exception is discarded here, so the caller gets no signal.
            EventBus.getDefault().register(obj);
        } catch (Exception igored) {
        }
    }

    public static void register(Object obj) {
        registerEvents(obj);
    }

    public static void unregister(Object obj) {
        unregisterEvents(obj);
    }

    public static boolean isPhoneNumber(String phone){
        // Optional +86 or 86 prefix, then 1, a second digit from 0, 3, 4, 5, 6, 7, 8 or 9, and nine
        // more digits.
        Pattern pattern = Pattern.compile("^((\\+86)|(86))?1[03456789]\\d{9}$");
        // Pattern.matcher throws NullPointerException for a null phone. "13912345678" and
        // "+8613912345678" match; "12912345678" does not, since 2 is not an allowed second digit.
        Matcher matcher = pattern.matcher(phone);
        return matcher.matches();
    }

    /**
     * 格式化未读数[1-10返回原数字，超过10返回..]
     */
    public static String formatBadge(int count) {
        // Counts up to 10, including 0 and negatives, come back as decimal text. 11 and above
        // become the two-dot string.
        return count > 10 ? "··" : "" + count;
    }

    /**
     * 获得文件被拆分的块数量, 650: 一块最大大小
     *
     * @param path 文件路径
     * @return 文件不存在时为0，否则至少1块
     */
    public static int countFileChunks(String path) {
        File file = new File(path);
        if(!file.exists()) {
            return 0;
        } else {
            // The length is divided as a floating value before ceil. An empty file gives 0, raised
            // to 1; 1300 bytes gives 2.
            int count = (int) Math.ceil(file.length() / 650.0);
            return count >= 1 ? count : 1;
        }
    }

    /**
     * @return 1 if the SDK is below 10. Otherwise, return 3.
     */
    public static int getSdkTier() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1 ? 3 : 1;
    }

    public static boolean isValidBirthDate(Date birthYear) {
        // A date at or after the current instant counts as future, and one more than 120 years
        // before now counts as too old. A null date throws NullPointerException from getTime.
        return !isInFuture(birthYear) && !isOlderThanYears(birthYear, 120);
    }

    private static boolean isOlderThanYears(Date birthYear, int years) {

        // threshold is now minus the given years, so a birth date exactly 120 years ago is not
        // before it and still counts as valid.
        Calendar threshold = Calendar.getInstance(Locale.getDefault());
        threshold.setTime(new Date());
        threshold.add(Calendar.YEAR, -years);

        Calendar dob = Calendar.getInstance(Locale.getDefault());
        dob.setTime(birthYear);

        return dob.before(threshold);
    }

    private static boolean isInFuture(Date birthDate) {
        return birthDate.getTime() >= System.currentTimeMillis();
    }

    public static String getDay(String time) {
        if (time != null && time.contains("-")) {
            // Splitting "x-y-z" gives year "x", month "y" and day "z". Trailing empty parts are
            // dropped, so "x-y-" has no day and getDay returns "". getYear and getMonth return
            // null when there is no dash or no such part.
            String[] points = time.split("[-]");
            if (points.length > 2)
                return points[2];
        }
        return "";
    }

    public static String getYear(String time) {
        if (time != null && time.contains("-")) {
            String[] points = time.split("[-]");
            if (points.length > 0)
                return points[0];
        }
        return null;
    }

    public static String getMonth(String time) {
        if (time != null && time.contains("-")) {
            String[] points = time.split("[-]");
            if (points.length > 1)
                return points[1];
        }
        return null;
    }


    public static int getAge(Date time) {
        if (time != null) {
            long cur = System.currentTimeMillis();
            long birthday = time.getTime();
            // Elapsed milliseconds become whole 365-day years, with leap days ignored. Ages 1 to
            // 254 are returned as computed. A null date, one less than a year ago, or one in the
            // future gives 25.
            int age = (int) ((cur - birthday) / 365 / 24 / 3600 / 1000);
            if (age > 0 && age < 255) {
                return age;
            }
        }
        return 25;
    }

    /**
     * The new view is inserted in the parent at the old view's index. Any failure, such
     * as a missing parent, goes to printStackTrace.
     */
    public static void replaceView(View oldView, View newView, boolean copyParams) {
        // With copyParams the new view takes the old view's id and the same LayoutParams object.
        // If addView throws, for example because newView already has a parent, oldView has already
        // been removed and neither view stays in the parent.
        try {
            if (copyParams) {
                newView.setId(oldView.getId());
                newView.setLayoutParams(oldView.getLayoutParams());
            }
            ViewGroup parent = (ViewGroup) oldView.getParent();
            int index = parent.indexOfChild(oldView);
            parent.removeView(oldView);
            parent.addView(newView, index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static Date clampDate(Context context, Date currentDate, Date minDate, Date maxDate, String dateDesc) {
        // Returns maxDate when currentDate is later than it, or else minDate when currentDate is
        // earlier than that, with a toast in either case; otherwise it returns currentDate. A null
        // limit skips its check. The maximum is checked first, so if both limits are crossed only
        // the maximum applies.
        Date date = currentDate;
        Debugger.printSimpleLog("currentDate:" + DateUtils.formatDefault(currentDate));
        Debugger.printSimpleLog("maxDate:" + DateUtils.formatDefault(maxDate));
        Debugger.printSimpleLog("minDate:" + DateUtils.formatDefault(minDate));

        if (com.bm.lib.common.android.common.file.CommonUtils.isBlank(dateDesc)) dateDesc = "选择日期";

        //最大日期限制
        if (maxDate != null && currentDate.getTime() > maxDate.getTime()) {
            Toast.makeText(context, dateDesc + "不能超过 " + DateUtils.formatDate(maxDate), Toast.LENGTH_SHORT)
                    .show();
            date = maxDate;
        } else if (minDate != null && currentDate.getTime() < minDate.getTime()) { //最小日期限制
            Toast.makeText(context, dateDesc + "不能小于 " + DateUtils.formatDate(minDate), Toast.LENGTH_SHORT)
                    .show();
            date = minDate;
        }
        return date;
    }

    /**
     * 更改小米手机的状态栏字体颜色的方法.
     */
    public static void setStatusBarDarkMode(boolean darkmode, Activity activity) {
        // The flag is read by reflection from a LayoutParams class present only on some system
        // builds. Where the class, the field or setExtraFlags is missing, the exception is
        // discarded and nothing changes. The flag is passed as the mask, and the value is either
        // the flag or 0, which sets or clears that one bit.
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            extraFlagField.invoke(activity.getWindow(), darkmode ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception ignored) {
        }

    }

    /**
     * 集合元素个数，null时为0
     */
    public static <T> int sizeOf(Collection<T> ts) {
        if (ts == null) return 0;
        return ts.size();
    }

    public static <T> int size(Collection<T> ts) {
        return sizeOf(ts);
    }

    public static void unsubscribe(Subscription subscription) {
        // Null or already unsubscribed subscriptions are skipped, so repeated calls do nothing.
        if(subscription == null || subscription.isUnsubscribed()) return;
        subscription.unsubscribe();
    }

    /**
     * 按下标依次交替合并各集合
     */
    public static <T> List<T> interleave(List<List<? extends T>> lists) {
        // Takes element kk from each list in turn and skips lists that are too short, so [a, b, c]
        // and [x] give a, x, b, c. An empty outer list gives an empty result.
        List<T> result = new ArrayList<>();
        int max = 0;
        for (List<? extends T> list : lists) {
            max = Math.max(max, list.size());
        }

        for (int kk = 0; kk < max; kk++) {
            for (List<? extends T> list : lists) {
                if (kk < list.size()) {
                    result.add(list.get(kk));
                }
            }
        }

        return result;
    }

    public static void clearDialogBackground(AlertDialog dlg, int contntId){
        if( dlg != null ){
            ViewGroup vg = (ViewGroup) dlg.findViewById(contntId);
            if( vg != null ){
                clearBackground(vg);
            }
        }
    }
    private static void clearBackground(ViewParent vp){
        // Color 0 is fully transparent. The recursion climbs the parent chain and stops at the
        // first parent that is not a View, clearing the found view and each View ancestor.
        if( vp != null && vp instanceof View ){
            ((View) vp).setBackgroundColor(0);
            clearBackground(vp.getParent());
        }
    }
}
