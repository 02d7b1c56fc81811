package com.lanbelor.bm.data.mapper.live;

import android.content.Context;

import com.lanbelor.bm.data.mapper.doctor.ContextDoctorMapper;

/**
 * Assigns doctorMapper from ContextDoctorMapper with this context. setContext creates a fresh
 * one so doctor mapping follows the new context.
 */
public final class ContextualVideoCommentMapper extends VideoCommentMapper {

    private Context context;

    private ContextualVideoCommentMapper(final Context context) {
        this.context = context;
        initDependencies();
    }

    public static ContextualVideoCommentMapper create(final Context context) {
        return new ContextualVideoCommentMapper(context);
    }

    private void initDependencies() {
        this.doctorMapper = ContextDoctorMapper.create(this.context);
    }

    public void setContext(final Context context) {
        this.context = context;
        initDependencies();
    }
}
