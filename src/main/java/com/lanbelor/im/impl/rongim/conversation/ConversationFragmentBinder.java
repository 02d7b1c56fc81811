/*
 * Wires ConversationFragment into the AndroidAnnotations lifecycle. onCreate installs this
 * fragment's OnViewChangedNotifier while a presenter is created from the activity, and
 * onViewCreated fires that notifier. The callback finds the two views by id and runs initViews.
 * internalFindViewById searches the root view saved in onCreateView, so lookups work only between
 * onCreateView and onDestroyView. ConversationFragmentBuilder creates this subclass.
 */
package com.lanbelor.im.impl.rongim.conversation;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lanbelor.im.R;
import com.lanbelor.im.impl.rongim.conversation.presenter.ContextualConversationPresenter;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ConversationFragmentBinder
        extends ConversationFragment
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around injection, so the listener registration in
        // injectDependencies goes to this fragment's notifier; the previous notifier is restored
        // afterward.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(notifier);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The parent's teardown runs first, then the view fields are cleared so the fragment holds
        // no destroyed views.
        super.onDestroyView();
        rootView = null;
        messageList = null;
        rootLayout = null;
    }

    private void injectDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The presenter is created from the host activity during onCreate.
        presenter = ContextualConversationPresenter.create(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged once the view exists, which is when initViews runs.
        notifier.notifyViewChanged(this);
    }

    public static ConversationFragmentBuilder builder() {
        return new ConversationFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The views are found by mRecyclerView and conversationRoot, ids that differ from the
        // field names.
        messageList = (RecyclerView) hasViews.internalFindViewById(R.id.mRecyclerView);
        rootLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.conversationRoot);
        initViews();
    }

    @Override
    protected void removeMessageById(final int messageId) {
        // Posts the parent's removal to the UI thread with no delay, under an empty id.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ConversationFragmentBinder.super.removeMessageById(messageId);
            }
        }, 0L);
    }

    public static class ConversationFragmentBuilder
            extends FragmentBuilder<ConversationFragmentBuilder, ConversationFragment> {

        @Override
        public ConversationFragment build() {
            return buildConversation();
        }

        public ConversationFragment buildConversation() {
            ConversationFragment fragment = new ConversationFragmentBinder();
            // The arguments collected by the builder are set on the new Binder instance.
            fragment.setArguments(args);
            return fragment;
        }

    }
}
