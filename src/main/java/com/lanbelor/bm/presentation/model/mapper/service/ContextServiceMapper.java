/*
 * Makes a ServiceMapper whose doctor mapper comes from DoctorConverterFactory with the given
 * Context instead of injection. The constructor sets the context before init, so the factory sees
 * it, and setContext rebuilds the doctor mapper.
 */
package com.lanbelor.bm.presentation.model.mapper.service;

import android.content.Context;

import com.lanbelor.bm.presentation.model.converter.DoctorConverterFactory;

public final class ContextServiceMapper extends ServiceMapper {
    private Context context;

    private ContextServiceMapper(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        this.doctorMapper = DoctorConverterFactory.create(context);
    }

    public static ContextServiceMapper create(Context context) {
        return new ContextServiceMapper(context);
    }

    public void setContext(Context context) {
        this.context = context;
        init();
    }
}
