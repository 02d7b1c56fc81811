/*
 * Forwards the app's analytics callbacks to Umeng's MobclickAgent. init turns off automatic
 * activity duration tracking, so page time is recorded only through these calls. Activities report
 * both a resume/pause and a named page, while fragments report only the named page. Events use the
 * Context given at construction.
 */
package com.lanbelor.bm.analytics.umeng;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.bm.lib.common.android.analytics.AnalyticsCallback;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class UmengAnalytics implements AnalyticsCallback {

    private Context context;

    public UmengAnalytics(Context context) {
        this.context = context;
    }

    @Override
    public void init(){
        MobclickAgent.setDebugMode(false);
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);
        MobclickAgent.setCatchUncaughtExceptions(true);
    }

    @Override
    public void onPageStart(Activity context, String pageName){
        MobclickAgent.onResume(context);
        MobclickAgent.onPageStart(pageName);
    }

    @Override
    public void onPageEnd(Activity context, String pageName){
        MobclickAgent.onPause(context);
        MobclickAgent.onPageEnd(pageName);
    }

    @Override
    public void onFragmentStart(Fragment fragment, String pageName){
        MobclickAgent.onPageStart(pageName);
    }

    @Override
    public void onFragmentEnd(Fragment fragment, String pageName){
        MobclickAgent.onPageEnd(pageName);
    }

    @Override
    public void onEventWithMap(String eventId, Map<String, String> map){
        MobclickAgent.onEvent(context, eventId, map);
    }

    @Override
    public void onEvent(String eventId){
        MobclickAgent.onEvent(context, eventId);
    }
}
