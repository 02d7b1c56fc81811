/*
 * A single entry point that routes message content to the first registered handler whose supports
 * test passes. The handler list is static and filled once, lazily, inside the synchronized
 * getInstance, so it exists before any caller can reach the private singleton.
 */
package com.lanbelor.im.impl.rongim.digest;

import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.List;

public class CompositeMessageDigest implements MessageDigest2 {

    private static List<MessageDigest2> handlers = null;
    private static final CompositeMessageDigest INSTANCE = new CompositeMessageDigest();

    private CompositeMessageDigest() {
    }

    public synchronized static CompositeMessageDigest getInstance() {
        if (null == handlers) {
            handlers = new ArrayList<>();

            registerHandlers();
        }
        return INSTANCE;
    }

    /**
     * Order matters: it sets which handler wins if more than one supports the same content.
     */
    private static void registerHandlers() {
        handlers.add(new TextMessageDigest());
        handlers.add(new ImageMessageDigest());
        handlers.add(new VoiceMessageDigest());
        handlers.add(new LocationMessageDigest());
        handlers.add(new StickerMessageDigest());
        handlers.add(new RichContentMessageDigest());
        handlers.add(new PatientBuyServiceMessageDigest());
        handlers.add(new PrescriptionMessageDigest());
    }

    @Override
    public boolean supports(final MessageContent messageContent) {
        // Claims every content type; content that no handler matches shows up as a null result
        // from digest.
        return true;
    }

    @Override
    public String digest(final MessageContent messageContent, final String senderName) {
        // Handlers are tried in registration order and the first match wins; content that none
        // supports yields null.
        for (MessageDigest2 handler : handlers) {
            if (handler.supports(messageContent)) {
                return handler.digest(messageContent, senderName);

            }
        }
        return null;
    }

}
