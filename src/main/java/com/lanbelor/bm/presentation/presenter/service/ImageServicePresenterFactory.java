/*
 * Builds an ImageServicePresenter without annotation injection by setting its inherited
 * serviceUseCase and serviceModelMapper from a Context.
 */
package com.lanbelor.bm.presentation.presenter.service;

import android.content.Context;

import com.lanbelor.bm.data.service.ContextServiceRepository;
import com.lanbelor.bm.presentation.model.mapper.service.ContextServiceMapper;

public final class ImageServicePresenterFactory extends ImageServicePresenter {
    private Context context;
    
    private ImageServicePresenterFactory(Context context) {
        this.context = context;
        initDependencies();
    }

    public static ImageServicePresenterFactory create(Context context) {
        return new ImageServicePresenterFactory( context);
    }

    /**
     * Both dependencies are rebuilt from the current context field, so the constructor and
     * reinitialize must set context before calling this.
     */
    private void initDependencies() {
        serviceUseCase = ContextServiceRepository.create(context);
        serviceModelMapper = ContextServiceMapper.create(context);
    }
    
    /**
     * Swaps in a new Context and replaces both dependencies; objects built from the old context
     * are dropped.
     */
    public void reinitialize(Context context) {
        this.context = context;
        initDependencies();
    }
}
