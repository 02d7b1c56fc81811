/*
 * Creates a CommentListPresenter from an Android Context instead of annotation injection. The
 * factory and setContext both fill the inherited comment repository and mapper from that Context,
 * so they exist before a view is bound.
 */
package com.lanbelor.bm.presentation.presenter.video;

import android.content.Context;

import com.lanbelor.bm.data.live.RepositoryProvider;
import com.lanbelor.bm.presentation.model.converter.live.VideoCommentMapperImpl;

public final class ContextVideoCommentPresenter extends CommentListPresenter {
    private Context context;

    private ContextVideoCommentPresenter(Context context) {
        this.context = context;
        initDependencies();
    }

    public static ContextVideoCommentPresenter create(Context context) {
        return new ContextVideoCommentPresenter(context);
    }

    /**
     * Replaces both inherited dependencies with objects obtained from the current context;
     * setContext calls it again so they follow the latest Context.
     */
    private void initDependencies() {
        commentRepository = RepositoryProvider.create(context);
        commentMapper = VideoCommentMapperImpl.create(context);
    }

    public void setContext(Context context) {
        this.context = context;
        initDependencies();
    }
}
