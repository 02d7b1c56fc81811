// Stand-in for RongCloud IMKit's io.rong.imkit.mention.RongMentionManager: keeps the "@user" mentions
// typed in a group or discussion input and hands them over when the message is sent.
package io.rong.imkit.mention;

import android.widget.EditText;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RongMentionManager {
    private static final RongMentionManager INSTANCE = new RongMentionManager();
    private static final Pattern MENTION = Pattern.compile("@(\\S+)");
    private String text = "";

    public static RongMentionManager getInstance() {
        return INSTANCE;
    }

    /** The mentions in the text being sent, or null when there are none; the text is then cleared. */
    public synchronized MentionedInfo onSendButtonClick() {
        List<String> users = new ArrayList<>();
        Matcher matcher = MENTION.matcher(text);
        while (matcher.find()) {
            users.add(matcher.group(1));
        }
        String sent = text;
        text = "";
        return users.isEmpty() ? null : new MentionedInfo(users, sent);
    }

    /** Backspace at cursor: the text is taken again from the field. */
    public synchronized void onDeleteClick(Conversation.ConversationType type, String targetId, EditText editText, int cursor) {
        text = editText.getText().toString();
    }

    public synchronized void onTextEdit(Conversation.ConversationType type, String targetId, int cursor, int offset, String text) {
        this.text = text == null ? "" : text;
    }
}
