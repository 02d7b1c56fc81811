/*
 * Matches a measured value against rule groups loaded from the bundled WeightAnalysisPattern.json
 * asset and returns the result text of the first rule that matches. init must run before
 * matchResult. It reads the measure time from the plugin manager's data strategy, turns it into an
 * age, and parses the asset into typed groups. matchResult picks the group whose type equals the
 * requested weight type, then tests its rules in file order.
 */
package com.lanbelor.bluetooth.util;

import android.content.Context;

import com.bm.lib.common.android.common.file.FileIoUtil;
import com.bm.lib.common.android.utils.CommonUtils;
import com.lanbelor.bluetooth.BluetoothDataStrategy;
import com.lanbelor.bluetooth.BluetoothPluginManager;
import com.lanbelor.bluetooth.data.entity.ui.TypedWeightPattern;
import com.lanbelor.bluetooth.data.entity.ui.WeightPattern;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * 体重分析模式分析仪
 */
@EBean(scope = EBean.Scope.Singleton)
public class WeightPatternAnalyzer implements ValueFormatter {

    @RootContext
    protected Context context;
    private BluetoothDataStrategy settings;
    private List<TypedWeightPattern> patterns;
    /**
     * Holds the value from CommonUtils.getAge, which is passed as the first argument to every
     * WeightPattern.match call.
     */
    private int unitType;

    @AfterInject
    protected void init() {
        settings = BluetoothPluginManager.getInstance(context).getDataStrategy();
        this.unitType = CommonUtils.getAge(settings.getMeasureTime());

        try {
            InputStream inputStream = context.getAssets().open("WeightAnalysisPattern.json");
            String json = FileIoUtil.readString(inputStream);
            Type collectionType = new TypeToken<List<TypedWeightPattern>>() {
            }.getType();
            patterns = new Gson().fromJson(json, collectionType);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public String matchResult(int weightType, double value) {
        TypedWeightPattern pattern = findPattern(weightType);
        // A null result means either no group has this type or the group has no rules, so callers
        // must handle null.
        if (pattern == null || pattern.patterns == null) {
            return null;
        }
        // The first matching rule wins, so the rule order in the JSON decides which result applies
        // when ranges overlap.
        for (int i = 0, count = pattern.patterns.size(); i != count; i++) {
            WeightPattern dataPattern = pattern.patterns.get(i);
            if (dataPattern.match(unitType, value)) {
                return dataPattern.result;
            }
        }
        return null;
    }

    /**
     * Linear scan; if the JSON repeats a type, only its first group is ever used.
     */
    private TypedWeightPattern findPattern(int weightType) {
        if (patterns != null) {
            for (TypedWeightPattern pattern : patterns) {
                if (pattern.type == weightType) {
                    return pattern;
                }
            }
        }
        return null;
    }
}
