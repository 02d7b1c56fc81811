/*
 * Lists messages of one MessageType on a paged recycler screen driven by MessageListPresenter. The
 * type arrives as an intent extra and sets the header title. Pull and push refreshes ask the
 * presenter for a fresh page or an added page. Results come back through showMessages, which
 * replaces or appends adapter items. The view exposes paging inputs (current count, page size,
 * target id and type) for the presenter.
 */
package com.lanbelor.bm.presentation.view.message.impl;

import android.content.Context;
import android.content.Intent;
import android.text.Html;

import com.bm.lib.common.android.utils.CommonUtils;
import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.presentation.adapter.RxRecyclerAdapter;
import com.bm.lib.common.android.presentation.ui.BaseRxRecyclerActivity;
import com.bm.lib.common.android.presentation.ui.design.Refreshable;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.adapter.message.ServiceMessageAdapter;
import com.lanbelor.bm.presentation.presenter.message.MessageListPresenter;
import com.lanbelor.bm.presentation.view.components.html.TextSizeTagHandler;
import com.lanbelor.bm.presentation.view.message.MessageListView;
import com.lanbelor.bm.session.UserManager;
import com.lanbelor.im.MessageType;
import com.lanbelor.im.impl.rongim.data.entity.RMessageModel;

import java.util.Collection;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

@EActivity
public class MessageListActivityBase extends BaseRxRecyclerActivity<RMessageModel> implements MessageListView {
    public final static String EXTRA_TYPE = "flag_type";
    public static void start(Context context, MessageType type) {
        // A null type is only logged and no activity starts, since initViews needs the type for
        // the header.
        if (type == null) {
            Debugger.printSimpleLog("MessageType为空，无法启动消息列表");
        } else {
            Intent intent = new Intent(context, MessageListActivity_.class);
            intent.putExtra(EXTRA_TYPE, type);
            context.startActivity(intent);
        }
    }

    /**
     * The subclass reads this with getSerializable, so the value travels as a Serializable.
     */
    @Extra(EXTRA_TYPE)
    protected MessageType messageType;

    @Bean
    protected UserManager messageService;

    @Bean
    protected MessageListPresenter messagePresenter;

    @Override
    protected RxRecyclerAdapter<RMessageModel> createAdapter(){
        return new ServiceMessageAdapter(this);
    }

    @AfterViews
    protected void initViews() {
        // messageType must be set by now; a launch without the extra fails here.
        header.setHeaderTitle(messageType.title);
        header.setBackOnClickListener(v -> this.finish());
        header.update();

        // Sets the empty-state image and text. TextSizeTagHandler handles the custom textSize tag,
        // which Html.fromHtml would otherwise skip.
        this.setTipsViewDrawable(R.mipmap.default_data2x);
        this.setTipsViewText(Html.fromHtml("<font color=#333333><textSize size=15>暂无消息哦</textSize></font>", null, new TextSizeTagHandler()));
        messagePresenter.setValue(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the count is reloaded each time.
        messagePresenter.loadMessageCount();
    }

    @Override
    protected void onRefresh(Refreshable.RefreshMode refreshMode) {
        // PULL passes false and PUSH passes true to loadMessages; any other mode does nothing.
        switch (refreshMode){
            case PULL:
                messagePresenter.loadMessages(false);
                break;
            case PUSH:
                messagePresenter.loadMessages(true);
                break;
        }
    }

    @Override
    public String onPageTitle() {
        return "消息列表";
    }

    @Override
    public void showLoading() {
        this.firstLoading();
    }

    @Override
    public void refreshData() {
        this.startRefreshing(Refreshable.RefreshMode.PULL);
    }

    @Override
    public void showMessages(List<RMessageModel> messageModels, boolean loadMore) {
        // sizeOf counts the incoming collection, and that count is reported against the page size
        // before the adapter changes. loadMore true appends, and false replaces the whole list.
        this.onDataSize(CommonUtils.sizeOf((Collection) messageModels), this.getPageSize());
        if (loadMore)
            mAdapter.addItems(messageModels);
        else
            mAdapter.setItems2(messageModels);
    }

    @Override
    public void onDataCountChanged(int count) {

    }

    @Override
    public int getMessageCount() {
        // Number of items the adapter already holds, that is, messages already shown.
        return mAdapter.getCount();
    }

    @Override
    public int getPageSize() {
        // Fixed page size, also passed to onDataSize in showMessages.
        return 10;
    }

    @Override
    public String getTargetId() {
        // Taken from UserManager's uid.
        return messageService.getUid();
    }

    @Override
    public MessageType getMessageType() {
        return messageType;
    }
}
