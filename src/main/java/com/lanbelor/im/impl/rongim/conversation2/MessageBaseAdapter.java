/*
 * Offers message lookup and in-place update on a DelegatingAdapter whose list can hold items of
 * any type. Each method passes over items that aren't RMessageModel and finds messages by a linear
 * scan on messageId.
 */
package com.lanbelor.im.impl.rongim.conversation2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.bm.lib.common.android.presentation.adapter.delegate.DelegatingAdapter;
import com.lanbelor.im.impl.rongim.data.entity.RMessageModel;

import java.util.List;

public class MessageBaseAdapter extends DelegatingAdapter {
    public static final int NO_POSITION = -1;


    public MessageBaseAdapter(Context context) {
        super(context);
    }

    /**
     * Always returns null.
     */
    public RMessageModel getParentChildCount(){
        return null;
    }

    /**
     * No id check, so any value, zero or negative included, is searched.
     */
    public int indexOfMessage(RMessageModel messageId) {
        return getHeaderTop(messageId.messageId);
    }

    public int getHeaderTop(int msgId) {
        int headerPosition = RecyclerView.NO_POSITION;
        List<?> dataSet = getItems();
        for (int i = 0, size = dataSet.size(); i < size; i++) {
            Object obj = getItem(i);
            // Only RMessageModel items are compared; nulls and other item types are skipped, and
            // the first matching id wins.
            if (obj != null && (obj instanceof RMessageModel)) {
                RMessageModel rMessageModel = (RMessageModel) obj;
                if (msgId == rMessageModel.messageId) {
                    headerPosition = i;
                    break;
                }
            }
        }
        return headerPosition;
    }

    public RMessageModel shouldAnimate(int msgId) {
        int headerPosition = getHeaderTop(msgId);
        // The item is type-checked again before the cast, so a non-message item gives null.
        return RecyclerView.NO_POSITION == headerPosition ? null :
                (getItem(headerPosition) instanceof RMessageModel) ?
                        (RMessageModel) getItem(headerPosition) :
                        null;
    }

    public void updateMessage(int position, RMessageModel obj) {
        if(position < 0 || position >= getCount()) {
            return;
        }

        Object aimMessageObject = getItem(position);
        // Copies into the existing instance; a non-message item at that position is left
        // untouched.
        if(aimMessageObject != null && (aimMessageObject instanceof RMessageModel)) {
            RMessageModel.copy(obj, (RMessageModel)aimMessageObject);
        }
    }

}
