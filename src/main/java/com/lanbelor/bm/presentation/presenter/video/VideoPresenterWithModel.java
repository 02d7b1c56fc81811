/*
 * Builds an AppointmentListPresenter by hand: create stores a Context, then fills the inherited
 * repository and modelMapper from RepositoryProvider and LiveAppointmentMapperImpl.
 */
package com.lanbelor.bm.presentation.presenter.video;

import android.content.Context;

import com.lanbelor.bm.data.live.RepositoryProvider;
import com.lanbelor.bm.presentation.model.converter.live.LiveAppointmentMapperImpl;

public final class VideoPresenterWithModel extends AppointmentListPresenter {

    private Context context;

    private VideoPresenterWithModel(Context context) {
        this.context = context;
        initServices();
    }

    public static VideoPresenterWithModel create(Context context) {
        return new VideoPresenterWithModel(context);
    }

    private void initServices() {
        repository = RepositoryProvider.create(context);
        modelMapper = LiveAppointmentMapperImpl.create(context);
    }

    /**
     * Both services are rebuilt from the new context, so neither keeps using the old one.
     */
    public void setContext(Context context) {
        this.context = context;
        initServices();
    }

}
