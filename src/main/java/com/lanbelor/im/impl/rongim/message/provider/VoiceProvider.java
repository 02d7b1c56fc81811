/*
 * Renders a voice chat message with its duration and a speaker icon on the side that matches the
 * message direction, and plays the audio through the shared AudioPlayManager when the item is
 * tapped. Each bind points the holder's playingLength and playingIcon at the visible side's views.
 * It then builds a VoicePlayListener bound to that icon and to the animated and idle drawables for
 * that direction. The player reports start, stop and completion to that listener, which switches
 * the icon between its animated and idle states.
 */
package com.lanbelor.im.impl.rongim.message.provider;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbelor.im.R;
import com.lanbelor.im.impl.rongim.message.ui.provider.BaseMessageProvider;

import io.rong.imkit.manager.AudioPlayManager;
import io.rong.imkit.manager.IAudioPlayListener;
import io.rong.imkit.model.ProviderTag;
import io.rong.imlib.model.Message;
import io.rong.message.VoiceMessage;

import java.util.Locale;

@ProviderTag(messageContent = VoiceMessage.class, showReadState = true)
public class VoiceProvider extends BaseMessageProvider<VoiceMessage> {
    @Override
    protected boolean canCopy() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_content_voice_message;
    }

    @Override
    protected void bindContent(View v, VoiceMessage content) {
        VoiceViewHolder holder = (VoiceViewHolder) v.getTag();

        if (null == holder) {
            holder = new VoiceViewHolder();
            holder.leftLength = (TextView) v.findViewById(R.id.voice_length_left);
            holder.rightLength = (TextView) v.findViewById(R.id.voice_length_right);
            holder.leftIcon = (ImageView) v.findViewById(R.id.voice_img_left);
            holder.rightIcon = (ImageView) v.findViewById(R.id.voice_img_right);
            holder.unreadIcon = (ImageView) v.findViewById(R.id.voice_unread);
            holder.leftContainer = v.findViewById(R.id.voice_container_left);
            holder.rightContainer = v.findViewById(R.id.voice_container_right);

            v.setTag(holder);
        }

        final VoicePlayListener voicePlayListener;
        // Only one of the two containers is visible per bind, and the unread marker is hidden in
        // both branches.
        if (messageDirection == Message.MessageDirection.SEND) {
            holder.playingLength = holder.rightLength;
            holder.playingIcon = holder.rightIcon;

            holder.rightContainer.setVisibility(View.VISIBLE);
            holder.leftContainer.setVisibility(View.GONE);
            holder.unreadIcon.setVisibility(View.GONE);

            // The listener copies holder.playingIcon at construction, so it must be built after
            // playingIcon is set above; a later rebind does not change the icon that an already
            // running listener updates.
            voicePlayListener = new VoicePlayListener(holder,
                    R.drawable.rc_an_voice_sent, R.drawable.rc_ic_voice_sent);
        } else {
            holder.playingLength = holder.leftLength;
            holder.playingIcon = holder.leftIcon;

            holder.rightContainer.setVisibility(View.GONE);
            holder.leftContainer.setVisibility(View.VISIBLE);
            holder.unreadIcon.setVisibility(View.GONE);

            voicePlayListener = new VoicePlayListener(holder,
                    R.drawable.rc_an_voice_receive, R.drawable.rc_ic_voice_receive);
        }


        // The duration is printed as an integer followed by a double-quote mark, so 12 becomes
        // 12".
        holder.playingLength.setText(String.format(Locale.getDefault(), "%d\"", content.getDuration()));

        v.setOnClickListener(v1 -> {
            //startPlay
            Uri uri = AudioPlayManager.getInstance().getPlayingUri();
            // Tapping the clip that is already playing does nothing, and tapping another one stops
            // the current playback first, so this handler never starts a second clip over one that
            // is playing.
            if (null != uri) {
                if (uri.equals(content.getUri())) {
                    return;
                }
                AudioPlayManager.getInstance().stopPlay();
            }
            // The listener chosen at bind time receives the playback callbacks for this clip.
            AudioPlayManager.getInstance().startPlay(v.getContext(), content.getUri(), voicePlayListener);
        });

    }

    private static class VoiceViewHolder {
        ImageView leftIcon, rightIcon, playingIcon;
        TextView leftLength, rightLength;
        TextView playingLength;
        ImageView unreadIcon;
        View rightContainer, leftContainer;
    }

    /**
     * onStart swaps in the animated drawable and starts it. onStop halts the animation and
     * restores the idle icon, and onComplete restores the idle icon.
     */
    private class VoicePlayListener implements IAudioPlayListener {

        private final ImageView icon;
        private final int playingRes;
        private final int idleRes;

        VoicePlayListener(VoiceViewHolder holder, int playingRes, int idleRes) {
            this.icon = holder.playingIcon;
            this.playingRes = playingRes;
            this.idleRes = idleRes;
        }

        @Override
        public void onStart(Uri uri) {
            icon.setImageResource(playingRes);
            Drawable drawable = icon.getDrawable();
            // Only an AnimationDrawable is started; any other drawable is just shown as set.
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).start();
            }
        }

        @Override
        public void onStop(Uri uri) {
            // The animation is halted and the idle icon comes back.
            Drawable drawable = icon.getDrawable();
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).stop();
            }
            icon.setImageResource(idleRes);
        }

        @Override
        public void onComplete(Uri uri) {
            // Unlike onStop, this method calls no stop() on the animation before the idle image
            // replaces it.
            icon.setImageResource(idleRes);
        }
    }
}
