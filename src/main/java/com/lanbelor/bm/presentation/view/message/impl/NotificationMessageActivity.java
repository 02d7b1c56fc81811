package com.lanbelor.bm.presentation.view.message.impl;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bm.lib.common.android.presentation.ui.BaseActivity;
import com.example.beautifulmumu.R;
import com.lanbelor.im.MessageType;
import com.lanbelor.im.impl.rongim.UnreadNotificationMsgNumProvider;
import com.ogaclejapan.rx.binding.RxView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

import rx.Subscription;
import rx.subscriptions.Subscriptions;

/**
 * Launch through the underscore subclass; it wires up the annotated layout, the views and the
 * click handler.
 */
@EActivity(R.layout.activity_notificatio_nmessage)
public class NotificationMessageActivity extends BaseActivity{
    private Subscription subscription;

    public static void start(Context context) {
        context.startActivity(new Intent(context, NotificationMessageActivity_.class));
    }

    @AfterViews
    protected void initViews()
    {
        header.setHeaderTitle(R.string.title_notification_message);
        header.showBackButton();

        bindUnreadBadge();
    }

    private void bindUnreadBadge()
    {
        // The binding is kept so finish() can release it. The badge shows only for a positive
        // count, and INVISIBLE keeps its layout space.
        subscription = Subscriptions.from(
                RxView.findById(this, R.id.serviceMsgUnread)
                    .bind(UnreadNotificationMsgNumProvider.getCountProperty(MessageType.DOCTOR_SERVICE), (v, number) -> v.setVisibility(number > 0 ? View.VISIBLE : View.INVISIBLE))
        );
    }

    @Click({com.lanbelor.im.R.id.baseheader_back,R.id.msg_doc_serviice})
    protected void handleClick(View v)
    {
        switch (v.getId())
        {
            // The back button id comes from the im module's R class, not from this app's R.
            case com.lanbelor.im.R.id.baseheader_back:
                onBackPressed();
                break;
            case R.id.msg_doc_serviice:
                MessageListActivityBase.start(this,MessageType.DOCTOR_SERVICE);
                break;
        }
    }

    @Override
    public void finish() {
        // The subscription is still null if finish runs before the views are bound. The check also
        // avoids unsubscribing twice.
        if (subscription!= null&&!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        super.finish();
    }

    @Override
    public String onPageTitle() {
        return "消息中心";
    }
}
