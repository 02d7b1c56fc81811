/*
 * Builds a tabbed pager for one broadcast. Two introduction tabs are filled from the model's title
 * contents, followed by a chat tab when a chat controller was given, or an appointment list
 * otherwise. The model and controller are set through chained setters right after creation and
 * read only when initialize builds the pages, so they must be set before the views are created.
 */
package com.lanbelor.bm.presentation.view.live.impl;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.data.entity.live.TitleContent;
import com.lanbelor.bm.presentation.adapter.TabPagerAdapter;
import com.lanbelor.bm.presentation.model.impl.live.LiveBroadcastModel;
import com.lanbelor.bm.presentation.model.live.ILiveBroadcastModel;
import com.lanbelor.bm.presentation.view.common.PageItem;
import com.lanbelor.live.chat.ChatFragment2;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * Live info and the chat controller fragment.
 * 直播详情和聊天栏.
 */
@EFragment(R.layout.fragment_live_info)
public class LiveInfoFragment extends Fragment {

    @ViewById(R.id.indicator) protected TabLayout tabLayout;
    @ViewById(R.id.pager) protected ViewPager viewPager;
    private ChatFragment2 chatController;
    /**
     * Default empty model, which newInstance replaces through setBroadcastModel.
     */
    private ILiveBroadcastModel broadcastModel = new LiveBroadcastModel();

    private TabPagerAdapter pagerAdapter;

    public static LiveInfoFragment newInstance(ILiveBroadcastModel broadcastModel) {
        return LiveInfoMainFragmentViews.newBuilder().create().setBroadcastModel(broadcastModel);
    }

    /**
     * Decides the last tab: set means chat, null means appointment list.
     */
    public LiveInfoFragment setChatController(ChatFragment2 controller) {
        this.chatController = controller;
        return this;
    }

    public LiveInfoFragment setBroadcastModel(ILiveBroadcastModel broadcastModel) {
        this.broadcastModel = broadcastModel;
        return this;
    }

    @AfterViews
    protected void initialize() {
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // There are never more than three pages, so a limit of 3 keeps every page alive while
        // swiping.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);
        // Pages are set after the tab layout is linked, and notifyDataSetChanged then refreshes
        // the pager and its tabs.
        pagerAdapter.setPages(buildPages());
        pagerAdapter.notifyDataSetChanged();
    }

    private List<PageItem> buildPages() {
        String content1, content2;
        String title1, title2;
        // Each intro tab takes its title and content from the matching entry, or else the default
        // pair. One entry fills the first tab and leaves the second on the defaults, while a null
        // or empty list leaves both on the defaults.
        List<TitleContent> titleContents = broadcastModel.getTitleContents();
        if (CommonUtils.isNotEmptyCollection(titleContents)) {
            TitleContent titleContent1, titleContent2;
            if (titleContents.size() > 0) {
                titleContent1 = titleContents.get(0);
                content1 = titleContent1.content;
                title1 = titleContent1.title;
            } else {
                title1 = "简介";
                content1 = "暂无信息";
            }
            if (titleContents.size() > 1) {
                titleContent2 = titleContents.get(1);
                content2 = titleContent2.content;
                title2 = titleContent2.title;
            } else {
                title2 = "简介";
                content2 = "暂无信息";
            }
        } else {
            title1 = title2 = "简介";
            content1 = content2 = "暂无信息";
        }

        List<PageItem> pages = new ArrayList<>();
        IntroduceFragment introduceFragment = IntroduceFragment.newInstance(content1);
        IntroduceFragment introduceFragment2 = IntroduceFragment.newInstance(content2);
        pages.add(new PageItem(introduceFragment, title1));
        pages.add(new PageItem(introduceFragment2, title2));
        if (chatController != null) {
            pages.add(new PageItem(chatController, "留言"));
        } else {
            // The appointment list is keyed by the broadcast id.
            AppointmentListFragment appointmentListFragment = AppointmentListFragment.newInstance(broadcastModel.getId());
            pages.add(new PageItem(appointmentListFragment, "预约观看"));
        }
        return pages;
    }

}
