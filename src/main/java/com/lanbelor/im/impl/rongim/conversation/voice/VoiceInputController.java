package com.lanbelor.im.impl.rongim.conversation.voice;

import android.media.MediaRecorder;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;

import java.io.File;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.VoiceMessage;

/**
 * Hold-to-talk recording: records while the button is held and sends the voice message on release,
 * unless the finger moved up to cancel or the recording is shorter than a second.
 */
public class VoiceInputController {

    private static final VoiceInputController INSTANCE = new VoiceInputController();
    private static final long MIN_DURATION_MS = 1000;

    private MediaRecorder recorder;
    private File file;
    private long startTime;
    private boolean cancelling;
    private Conversation.ConversationType conversationType;
    private String targetId;

    private VoiceInputController() {
    }

    public static VoiceInputController getInstance() {
        return INSTANCE;
    }

    public synchronized void startRecord(View rootView, Conversation.ConversationType type, String targetId) {
        release();
        this.conversationType = type;
        this.targetId = targetId;
        this.cancelling = false;
        try {
            file = new File(rootView.getContext().getCacheDir(), "voice_" + System.currentTimeMillis() + ".amr");
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            startTime = SystemClock.elapsedRealtime();
        } catch (Exception e) {
            e.printStackTrace();
            release();
        }
    }

    public synchronized void willCancelRecord() {
        cancelling = true;
    }

    public synchronized void continueRecord() {
        cancelling = false;
    }

    public synchronized void stopRecord() {
        if (recorder == null) {
            return;
        }
        long duration = SystemClock.elapsedRealtime() - startTime;
        File recorded = file;
        boolean send = !cancelling && duration >= MIN_DURATION_MS;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            send = false;
        }
        recorder.release();
        recorder = null;
        file = null;
        if (send) {
            VoiceMessage content = VoiceMessage.obtain(Uri.fromFile(recorded), (int) (duration / 1000));
            Message message = Message.obtain(targetId, conversationType, content);
            RongIM.getInstance().sendMessage(message, null, null, (IRongCallback.ISendMessageCallback) null);
        } else if (recorded != null) {
            recorded.delete();
        }
    }

    public synchronized void release() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException ignored) {
                // nothing was recorded yet
            }
            recorder.release();
            recorder = null;
        }
        if (file != null) {
            file.delete();
            file = null;
        }
    }
}
