/*
 * A ListView adapter over a caller-owned list of PolyvChatMessage, with one of three row layouts
 * chosen by the message's chat type. Row children are looked up through ViewFinder's per-row
 * cache. Send rows show a resend button while a message is unsent. Tapping it resends through the
 * InputListener, and updateResendState then moves the message to the end on success or shows the
 * button again on failure. indexOf finds a message by reference.
 */
package com.lanbelor.live.chat.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.easefun.polyvsdk.live.chat.PolyvChatMessage;
import com.lanbelor.live.R;
import com.lanbelor.live.danmu.DanmuController;
import com.lanbelor.live.util.EmojiParser;
import com.lanbelor.live.util.TimeFormatter;
import com.lanbelor.live.chat.InputListener;
import com.squareup.picasso.Picasso;

import java.util.List;

import pl.droidsonroids.gif.GifSpanTextView;

/**
 * 简易聊天室消息适配器。
 */
public class ChatAdapter extends BaseAdapter implements View.OnClickListener {
	private static final String TAG = "PolyvChatAdapter";
	private final Context context;
	private LayoutInflater inflater;
	/**
	 * The caller's list is held directly; addMessage and removeMessage change it in place and
	 * notify the ListView.
	 */
	private List<PolyvChatMessage> messages;
	private EmojiParser emojiParser;
	private ResendListener resendListener;

	private ListView listView;
	private InputListener sender;
	private DanmuController messageListener;

	public interface ResendListener {
		void onResendClick(View v);
	}

	/**
	 * listView lets updateResendState find the on-screen row for a position.
	 */
	public ChatAdapter(Context context, List<PolyvChatMessage> messages, ListView listView) {
		this.context = context;
		this.messages = messages;
		this.inflater = LayoutInflater.from(context);
		this.listView = listView;
		this.emojiParser = new EmojiParser(context);
	}

	// 设置监听器
	public void setMessageListener(DanmuController l) {
		messageListener = l;
	}

	public void setSender(InputListener s) {
		sender = s;
	}

	public void addMessage(PolyvChatMessage message) {
		messages.add(message);
		notifyDataSetChanged();
	}

	private PolyvChatMessage removeMessage(int position) {
		PolyvChatMessage message = messages.remove(position);
		notifyDataSetChanged();
		return message;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// ListView requires getItemViewType to return a value from 0 to this count minus one. Chat
		// types 0, 1 and 2 fit that range.
		return 3;
	}
	
	@Override
	public int getItemViewType(int position) {
		return messages.get(position).getChatType();
	}

	/**
	 * Any other chat type yields null.
	 */
	private View createItemView(int position) {
		View convertView = null;
		switch (getItemViewType(position)) {
		case 0: // send
			convertView = inflater.inflate(R.layout.polyv_listview_chat_send, null);
			break;
		case 1: // receive
			convertView = inflater.inflate(R.layout.polyv_listivew_chat_receive, null);
			break;
		case 2: // notice
			convertView = inflater.inflate(R.layout.polyv_listview_chat_receive_notice, null);
			break;
		}
		return convertView;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final PolyvChatMessage message = messages.get(position);
		final PolyvChatMessage.User user = message.getUser();
		// ListView passes back a recycled row of the same view type, so only a missing row needs
		// inflating.
		if (convertView == null) {
			convertView = createItemView(position);
		}
		LinearLayout ll_parent = ViewFinder.findView(convertView, R.id.ll_parent);
		final ImageView resend = ViewFinder.findView(convertView, R.id.iv_resend);
		ImageView iv_avatar = ViewFinder.findView(convertView, R.id.iv_avatar);
		GifSpanTextView tv_msg = ViewFinder.findView(convertView, R.id.tv_msg);
		TextView tv_time = ViewFinder.findView(convertView, R.id.tv_time);
		TextView tv_name = ViewFinder.findView(convertView, R.id.tv_name);
		TextView tv_notice = ViewFinder.findView(convertView, R.id.tv_notice);

		// Set again on every getView, so the listener always forwards to the current
		// resendListener.
		ll_parent.setOnClickListener(v -> {
			if (resendListener != null) {
				resendListener.onResendClick(v);
			}
		});

		// Notices skip the emoji text and time. Send and receive rows parse values[0] for emoji
		// into tv_msg.
		if (message.getChatType() != 2) {
			emojiParser.parse(message.getValues()[0], tv_msg);
			tv_time.setText(TimeFormatter.format(message.getTime()));
			if (message.isShowTime()) {
				tv_time.setVisibility(View.VISIBLE);
			} else {
				tv_time.setVisibility(View.GONE);
			}
		}
		switch (message.getChatType()) {
		case 0: // send messages
			if (!message.isSendSuccess()) {
				resend.setVisibility(View.VISIBLE);
			} else {
				resend.setVisibility(View.GONE);
			}
			// The lambda captures this call's position and message. The button is hidden before
			// sending; on success the text also goes to danmu and the message moves to the end,
			// and on failure the button is shown again.
			resend.setOnClickListener(v -> {
				if (sender == null) {
					Debugger.printLog(TAG, "ChatMessageSender为null， 适配器无法重发消息", Log.ERROR);
					return;
				}
				resend.setVisibility(View.GONE);
				if (sender.sendChatMessage(message)) {
					if (messageListener != null) {
						messageListener.addDanmu(message.getValues()[0]);
					}
					updateResendState(true, true, position);
				} else {
					updateResendState(false, true, position);
				}
			});
			break;
		case 1: // receive messages
			tv_name.setText(user.getNick());
			loadAvatar(user.getPic(), iv_avatar);
			break;
		case 2: // notices
			tv_notice.setText(message.getValues()[0]);
			break;
		}
		return convertView;
	}

	private void loadAvatar(String url, ImageView iv_avatar) {
		Picasso.with(context)
			.load(url)
			.placeholder(R.drawable.polyv_avatar_def)
			.into(iv_avatar);
	}

	/**
	 * 重发成功时将消息移到列表末尾，失败时重新显示重发按钮。
	 */
	public void updateResendState(boolean success, boolean scroll, int position) {
		// Negative positions are ignored.
		if (position < 0) {
			return;
		}
		// The child index is relative to the first visible row; for example, with first visible 3
		// and position 5, child 2 is used. If the row is off screen, the result is null and
		// nothing changes, even on success.
		View convertView = listView.getChildAt(position - listView.getFirstVisiblePosition());
		if (convertView == null) {
			return;
		}
		if (success) {
			// The message is moved only when the list has more than one entry. removeMessage and
			// addMessage each notify the ListView.
			if (scroll && messages.size() > 1) {
				addMessage(removeMessage(position));
			}
		} else {
			ImageView resend = (ImageView) convertView.findViewById(R.id.iv_resend);
			resend.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Compares by reference and returns -1 for an empty list or no match.
	 */
	public int indexOf(PolyvChatMessage message) {
		if (!CommonUtils.isNotEmptyCollection(messages)) {
			return -1;
		}
		int size = messages.size();
		for (int i = 0; i < size; i++) {
			if (message == messages.get(i)) {
				return i;
			}
		}
		return -1;
	}

	public void setResendListener(ResendListener l) {
		resendListener = l;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Does the same as the ll_parent lambda set in getView.
		if (id == R.id.ll_parent) {
			if (resendListener != null) {
				resendListener.onResendClick(v);
			}
		}
	}

}
