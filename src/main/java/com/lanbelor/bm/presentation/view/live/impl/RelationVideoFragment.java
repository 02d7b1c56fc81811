/*
 * Shows videos related to one IVideoModel in a list whose items open VideoPlaybackActivity when
 * clicked. The model is kept both in a field and in the arguments under "video". initViews reads
 * it back from there, sets up the recycler and adapter, and only then registers with the
 * presenter. getCategory takes the model's author property.
 */
package com.lanbelor.bm.presentation.view.live.impl;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.presentation.adapter.base.WrappingLinearLayoutManager;
import com.bm.lib.common.android.presentation.adapter.delegate.DelegatingAdapter;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.adapter.processor.RelationVideoAdapter;
import com.lanbelor.bm.presentation.model.live.IVideoModel;
import com.lanbelor.bm.presentation.presenter.video.VideoListPresenter;
import com.lanbelor.bm.presentation.view.live.VideoListView;
import com.lanbelor.bm.session.UserManager;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * Lists videos related to videoModel. The presenter reads getCategory and getUid and
 * answers through showVideos.
 */
@EFragment(R.layout.fragment_relationviedeo)
public class RelationVideoFragment extends Fragment implements VideoListView {
    @ViewById
    protected RecyclerView recyclerView;

    @Bean
    protected VideoListPresenter presenter;

    @Bean
    protected UserManager resourceProvider;

    private DelegatingAdapter adapter;

    protected IVideoModel videoModel;

    /**
     * 创建新实例
     */
    public static RelationVideoFragment newInstance(IVideoModel videoModel) {
        // videoModel is also put in the arguments Bundle, so a recreated fragment gets it back.
        return RelationVideoFragmentViews.newBuilder().create().setVideoModel(videoModel);
    }

    /**
     * Requires an existing arguments bundle, which the builder's create supplies, so this only
     * works on builder-made instances.
     */
    private RelationVideoFragment setVideoModel(@NonNull IVideoModel videoModel) {
        this.videoModel = videoModel;
        // The key "video" must match the one read in initViews.
        getArguments().putParcelable("video", videoModel);
        return this;
    }

    @AfterViews
    protected void initViews() {
        // Reread from the arguments because after recreation the field starts out null and only
        // the bundle still holds the model.
        videoModel = getArguments().getParcelable("video");
        recyclerView.setLayoutManager(new WrappingLinearLayoutManager(getContext()));

        adapter = new DelegatingAdapter(getContext())
                .setTypeDelegate(RelationVideoAdapter.create(1)
                        .setClickListener((context, model) ->
                                VideoPlaybackActivity.start(getContext(), model))
                );

        recyclerView.setAdapter(adapter);

        // Turns off nested scrolling so an enclosing scrolling parent handles the scroll.
        recyclerView.setNestedScrollingEnabled(false);

        // Comes last so the adapter already exists when the presenter answers through showVideos.
        presenter.setValue(this);
    }

    @Override
    public String getCategory() {
        // Depends on videoModel having been set by initViews; the value is the model's author
        // property.
        return videoModel.getAuthorProperty().get();
    }

    @Override
    public String getUid() {
        return resourceProvider.getUid();
    }

    @Override
    public void refresh() {
        presenter.loadVideos();
    }

    @Override
    public void showVideos(List<IVideoModel> list) {
        // The typed list is cast to a raw List so the adapter can take it, and all current items
        // are replaced.
        adapter.setItems2((List) CommonUtils.cast((Object) list));
    }
}
