/*
 * Contract for a message renderer: it exposes its ProviderTag and binds a message model into a
 * parent view group.
 */
package com.lanbelor.im.impl.rongim.message.ui.provider;

import android.view.ViewGroup;

import com.lanbelor.im.impl.rongim.data.entity.RMessageModel;

import io.rong.imkit.model.ProviderTag;

/**
 * 消息提供者接口
 */

public interface MessageProvider {

    ProviderTag getProviderTag();

    void bindView(ViewGroup parentView, RMessageModel messageModel);
}
