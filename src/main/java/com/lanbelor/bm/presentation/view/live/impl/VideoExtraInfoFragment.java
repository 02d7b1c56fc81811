/*
 * Shows the title and view, comment and like counts for a video, plus comment, like and share
 * buttons whose clicks go to listeners supplied by the host. All displayed state is kept in
 * properties that setters can change before or after the view exists. bindViews links each
 * property to its view once the layout is ready, and then the presenter receives this view. The
 * portrait flag chooses the layout at inflation and later toggles the comment and share areas.
 * Views and the presenter are filled in by the subclass.
 */
package com.lanbelor.bm.presentation.view.live.impl;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.bm.lib.common.android.utils.CommonUtils;
import com.bm.lib.common.android.common.rx.RxProperties;
import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.presentation.util.ViewActions;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.presenter.video.LivePresenterBase;
import com.lanbelor.bm.presentation.view.live.BaseView;
import com.ogaclejapan.rx.binding.Rx;
import com.ogaclejapan.rx.binding.RxProperty;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.Subscriptions;

/**
 * Shows extra video information
 * <li>views, comments and zan counts, with the comment, zan and share buttons
 * <li>video title
 */
@EFragment
public class VideoExtraInfoFragment extends Fragment implements BaseView{

    /**
     * These view fields are assigned by the subclass in onViewChanged and set back to null after
     * the view is destroyed.
     */
    @ViewById(R.id.layout_zan)
    protected View zanLayout;

    @ViewById(R.id.views_number)
    protected TextSwitcher viewsNumberSwitcher;

    @ViewById(R.id.comments_number)
    protected TextSwitcher commentsNumberSwitcher;

    @ViewById(R.id.zan_number)
    protected TextSwitcher zanNumberSwitcher;

    @ViewById
    protected TextView videoTitle;

    /**
     * Assigned by the subclass in onCreate and given this fragment as its view in initViews.
     */
    @Bean
    protected LivePresenterBase presenter;

    /**
     * Values held here survive until the view exists; once bound, each change is pushed into its
     * view.
     */
    private RxProperty<Integer> viewsCount = RxProperty.of(0);
    private RxProperty<Integer> commentsCount = RxProperty.of(0);
    private RxProperty<Integer> zanCount = RxProperty.of(0);
    /**
     * zanActive drives the selected state of the like area and zanClickable its enabled state;
     * both start false, so liking stays disabled until setZanClickable(true) is called.
     */
    private RxProperty<Boolean> zanActive = RxProperty.of(false);
    private RxProperty<String> title = RxProperties.newProperty();
    private RxProperty<Boolean> zanClickable = RxProperty.of(false);

    private Action1<View> commentClickListener;
    private Action1<View> zanClickListener;
    private Action1<View> shareClickListener;
    private Subscription subscription;
    /**
     * Read once when the view is inflated to choose the layout, then bound to the visibility of
     * the comment and share areas.
     */
    private RxProperty<Boolean> portrait = RxProperty.of(false);

    public static VideoExtraInfoFragment newInstance(){
        // Builds the subclass so that view injection, click wiring and presenter setup take place.
        return VideoExtraInfoFragmentWithViews.builder().buildFragment();
    }

    public VideoExtraInfoFragment setTitle(String title) {
        this.title.set(title);
        return this;
    }

    public VideoExtraInfoFragment setViewsCount(int viewsCount) {
        this.viewsCount.set(viewsCount);
        return this;
    }

    public VideoExtraInfoFragment setCommentsCount(int commentsCount) {
        this.commentsCount.set(commentsCount);
        return this;
    }

    public VideoExtraInfoFragment setZanCount(int zanCount) {
        this.zanCount.set(zanCount);
        return this;
    }

    public VideoExtraInfoFragment setCommentClickListener(Action1<View> commentClickListener) {
        this.commentClickListener = commentClickListener;
        return this;
    }

    public VideoExtraInfoFragment setShareClickListener(Action1<View> shareClickListener) {
        this.shareClickListener = shareClickListener;
        return this;
    }

    public VideoExtraInfoFragment setZanClickListener(Action1<View> zanClickListener) {
        this.zanClickListener = zanClickListener;
        return this;
    }

    /**
     * Only a value set before onCreateView affects which layout is inflated; later changes only
     * toggle visibility.
     */
    public VideoExtraInfoFragment setPortrait(boolean portrait){
        this.portrait.set(portrait);
        return this;
    }

    public void setZanClickable(boolean clickable) {
        zanClickable.set(clickable);
    }

    public void selectZan(){
        // Marks the like as already given and blocks further clicks without changing the count.
        zanActive.set(true);
        zanClickable.set(false);
    }

    public void incrementZan(){
        zanActive.set(true);
        zanClickable.set(false);
        // Like selectZan, but also raises the shown count by one, so 41 becomes 42.
        zanCount.set(zanCount.get() + 1);
    }

    @AfterViews
    protected void initViews(){
        bindViews();
        // The presenter receives this view only after the bindings exist, so values it sets reach
        // the screen.
        presenter.setValue(this);
    }

    private void bindViews(){
        View view = getView();
        // Without a view nothing is bound and subscription stays unset.
        if(view == null) return ;
        subscription = Subscriptions.from(
                RxViewBinder.wrap(viewsNumberSwitcher).bind(viewsCount, textSetter()),
                RxViewBinder.wrap(commentsNumberSwitcher).bind(commentsCount, textSetter()),
                RxViewBinder.wrap(zanNumberSwitcher).bind(zanCount, textSetter()),
                RxViewBinder.wrap(zanLayout).bind(zanActive, ViewActions.bindSelected()),
                RxViewBinder.wrap(zanLayout).bind(zanClickable, ViewActions.bindEnabled()),
                RxViewBinder.findInView(view, R.id.layout_comment).bind(portrait, ViewActions.bindVisibility()),
                RxViewBinder.findInView(view, R.id.layout_share).bind(portrait, ViewActions.bindVisibility()),
                RxViewBinder.wrap(videoTitle).bind(title, ViewActions.bindText())
        );
    }

    /**
     * Shows the count as a plain decimal string, so 1203 shows as "1203".
     */
    private Rx.Action<TextSwitcher, Integer> textSetter() {
        return new Rx.Action<TextSwitcher, Integer>() {
            @Override
            public void call(TextSwitcher view, Integer number) {
                view.setText(String.valueOf(number));
            }
        };
    }

    @Click({R.id.layout_comment, R.id.layout_zan, R.id.layout_share})
    protected void onViewClick(View view){
        // Dispatches on the clicked view's id; a click on an area with no listener set does
        // nothing.
        switch (view.getId()){
            case R.id.layout_comment:
                if(commentClickListener != null)
                    commentClickListener.call(view);
                break;
            case R.id.layout_zan:
                if(zanClickListener != null)
                    zanClickListener.call(view);
                break;
            case R.id.layout_share:
                if(shareClickListener != null)
                    shareClickListener.call(view);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Releases every binding before the views go away.
        CommonUtils.unsubscribe(subscription);
        super.onDestroyView();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflateView(inflater, container, savedInstanceState);
    }

    private View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // Portrait picks the vertical layout; any other value picks the horizontal one. Both must
        // contain the ids that the subclass looks up.
        return inflater.inflate(portrait.get() ? R.layout.fragment_video_extra_info : R.layout.fragment_video_extra_info_horizontal, container, false);
    }
}
