/*
 * Hosts three VideoCollectFragment tabs in a pager: collected, commented and awaiting comment. All
 * three are searched from one shared keyword box. Selecting a tab sets pageIndex, which an Rx
 * binding maps to currentFragment. Keyword edits feed an RxProperty that shows or hides emptyView
 * inside the search panel and writes VideoCollectSearchParams.videoName. A submit click, or
 * clearing the text, hands that single params object to the current fragment's onSearch. A comment
 * click in any tab pushes the model into a PropertyChain and opens CommentActivity, and the
 * bindings made in bindRx are unsubscribed in finish.
 */
package com.lanbelor.bm.presentation.view.live.impl;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.rx.RxProperties;
import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.presentation.ui.BaseActivity;
import com.bm.lib.common.android.presentation.ui.CommonBaseFragment;
import com.bm.lib.common.android.presentation.ui.components.CustomViewPager;
import com.bm.lib.common.android.presentation.ui.util.SimpleTextWatcher;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.annotations.HideInputMethod;
import com.lanbelor.bm.data.entity.enums.VideoCollectStatus;
import com.lanbelor.bm.data.entity.query.VideoCollectSearchParams;
import com.lanbelor.bm.presentation.adapter.FragmentListPagerAdapter;
import com.lanbelor.bm.presentation.chain.FieldCopier;
import com.lanbelor.bm.presentation.chain.PropertyChain;
import com.lanbelor.bm.presentation.model.impl.live.VideoModel;
import com.lanbelor.bm.presentation.model.live.IVideoModel;
import com.lanbelor.bm.presentation.view.live.collect.CollectSearchListener;
import com.ogaclejapan.rx.binding.RxProperty;
import com.ogaclejapan.rx.binding.RxWeakRef;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import rx.Subscription;
import rx.subscriptions.Subscriptions;

@EActivity(R.layout.activity_videocollect_list)
@SuppressWarnings("unchecked")
public class VideoCollectActivity extends BaseActivity implements VideoCollectFragment.ItemClickListener {

    @ViewById(R.id.tabLayout)
    protected TabLayout tabLayout;
    @ViewById(R.id.pager)
    protected CustomViewPager pager;
    @ViewById
    protected TextView emptyView;
    @ViewById(R.id.key_word)
    protected EditText keyWordEdit;
    @ViewById(R.id.search_panel_root)
    protected ViewGroup searchPanelRoot;


    private VideoCollectFragment collectFragment; // 收藏
    private VideoCollectFragment commentFragment; // 已评论
    private VideoCollectFragment waitCommentFragment; // 未评论
    /**
     * Receives every search; it starts as the first tab and then follows pageIndex through the
     * binding in bindRx.
     */
    private CollectSearchListener currentFragment;

    private Subscription subscription;
    /**
     * Built in initViews and used by onItemClick; its change listener copies fields from one
     * IVideoModel to another with FieldCopier.
     */
    private PropertyChain<IVideoModel> modelAdapter;

    private RxProperty<String> keyword = RxProperties.newProperty();
    /**
     * Starts at 0 to match the first tab, which is also what currentFragment is set to before the
     * bindings exist.
     */
    private RxProperty<Integer> pageIndex = RxProperty.of(0);
    /**
     * One instance for the activity's lifetime: every fragment receives this same object in
     * onSearch, so later keyword edits change the params a fragment already holds.
     */
    private VideoCollectSearchParams searchParams = new VideoCollectSearchParams();

    public static void start(Context context) {
        // Targets VideoCollectActivity_, the subclass that AndroidAnnotations' @EActivity pairs
        // with this class; that subclass injects the views and calls initViews.
        context.startActivity(new Intent(context, VideoCollectActivity_.class));
    }

    @AfterViews
    protected void initViews() {
        header.setHeaderTitle(R.string.title_collect);
        header.showBackButton();
        // 初始化tablayout
        FragmentListPagerAdapter pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager());
        // createFragments also fills the three fragment fields, so it must run before
        // currentFragment is assigned below and before bindRx reads them.
        pagerAdapter.setPages(createFragments());
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout) {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Pushed into pageIndex so the binding in bindRx can switch currentFragment; the
                // super call keeps the tab indicator in step with the page.
                pageIndex.set(position);
            }
        });
        currentFragment = collectFragment;

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorAccent));
        tabLayout.setupWithViewPager(pager);


        modelAdapter = new PropertyChain
                .Builder<IVideoModel>()
                .setProvider(VideoModel::new)
                .setClazz(IVideoModel.class)
                .setChangeListener((from, to) -> new FieldCopier<>().copyFields(from, to))
                .build();

        // Both steps need the injected views, and bindRx needs the fragments created above.
        initKeywordListener();
        bindRx();
    }

    private void initKeywordListener() {
        keyWordEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Every edit updates keyword. Non-blank text waits for the submit button, while a
                // blank box clears the name filter and reloads the current tab at once.
                keyword.set(s.toString());
                if (CommonUtils.isBlank(keyword.get())) {
                    searchParams.videoName = null;
                    doSearch();
                }
            }
        });

        // Animates the keyword binding adding emptyView to, and removing it from, the panel.
        searchPanelRoot.setLayoutTransition(new LayoutTransition());
    }

    private void bindRx() {
        subscription = Subscriptions.from(
                // 绑定查询关键字
                RxViewBinder.wrap(emptyView)
                        .bind(keyword, (view, key) -> {
                            if (CommonUtils.isNotBlank(key)) {
                                // The parent checks stop emptyView being added twice or removed
                                // when it is absent; ViewGroup.addView throws if the child already
                                // has a parent.
                                if (emptyView.getParent() == null) {
                                    searchPanelRoot.addView(emptyView);
                                }
                            } else {
                                if (emptyView.getParent() != null) {
                                    searchPanelRoot.removeView(emptyView);
                                }
                            }
                        }),
                RxWeakRef.of(currentFragment)
                        // 绑定当前fragment
                        .bind(pageIndex, (fragment, index) -> {
                            // Index values follow the order used in createFragments; any other
                            // index leaves currentFragment as it was.
                            if (index == 0) { // 我收藏的
                                currentFragment = collectFragment;
                            } else if (1 == index) { // 已评论的
                                currentFragment = commentFragment;
                            } else if (2 == index) { // 待评论的
                                currentFragment = waitCommentFragment;
                            }
                        }),
                // 绑定查询参数
                RxWeakRef.of(searchParams)
                        .bind(keyword, (params, keyword) -> {
                            // Keeps videoName equal to the latest keyword text, so a submit
                            // searches by whatever the box currently holds.
                            params.videoName = keyword;
                        })
        );
    }


    @Click({R.id.submit, R.id.baseheader_back})
    protected void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.submit:
                doSearch();
                break;
            case R.id.baseheader_back:
                onBackPressed();
                break;
        }
    }


    @HideInputMethod
    private void doSearch() {
        // Only the tab selected at this moment is asked to reload.
        currentFragment.onSearch(searchParams);
    }

    private List<CommonBaseFragment> createFragments() {
        List<CommonBaseFragment> result = new ArrayList<>();

        // 我收藏的视频
        collectFragment = createFragment(VideoCollectStatus.COLLECT);
        result.add(collectFragment);
        // 已评论
        commentFragment = createFragment(VideoCollectStatus.COMMENT);
        result.add(commentFragment);
        // 未评论
        waitCommentFragment = createFragment(VideoCollectStatus.WAIT_COMMENT);
        result.add(waitCommentFragment);

        return result;
    }

    private VideoCollectFragment createFragment(VideoCollectStatus status) {
        VideoCollectFragment fragment = VideoCollectFragment.newInstance();
        // All three calls in createFragments pass a status, so the fixed-title branch is not
        // reached from this class.
        if (status != null) {
            fragment.setPageTitle(status.desc);
            fragment.setStatus(status);
        } else {
            fragment.setPageTitle("我收藏的");
        }
        return fragment;
    }

    @Override
    public String onPageTitle() {
        return getString(R.string.title_collect);
    }

    @Override
    public void onItemClick(View v, IVideoModel item) {
        // 视频点击：跳到直播页面评论界面
        modelAdapter.clear().push(item);

        // The chain is cleared and given the clicked model before CommentActivity opens with that
        // same item.
        CommentActivity.start(this, item);
    }

    @Override
    public void finish() {
        // Unsubscribes all three bindings from bindRx before the activity closes.
        com.bm.lib.common.android.utils.CommonUtils.unsubscribe(this.subscription);
        super.finish();
    }
}
