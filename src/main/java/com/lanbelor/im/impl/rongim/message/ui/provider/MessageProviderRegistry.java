/*
 * Maps RongIM message type tags to one provider instance each, and builds the map lazily on the
 * first non-blank lookup. Keys are the MessageTag values read from each content class, so
 * getProvider expects the same type string that the content class declares. Every caller asking
 * for a type receives the same provider object, which is why providers keep only the latest bind's
 * state.
 */
package com.lanbelor.im.impl.rongim.message.ui.provider;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.lanbelor.im.impl.rongim.message.MMPatientBuyServiceMessage;
import com.lanbelor.im.impl.rongim.message.MMShowPrescriptionMessage;
import com.lanbelor.im.impl.rongim.message.provider.FileMessageProvider;
import com.lanbelor.im.impl.rongim.message.provider.ImageMessageProvider;
import com.lanbelor.im.impl.rongim.message.provider.LocationMessageProvider;
import com.lanbelor.im.impl.rongim.message.provider.PatientBuyServiceMessageProvider;
import com.lanbelor.im.impl.rongim.message.provider.PrescriptionProvider;
import com.lanbelor.im.impl.rongim.message.provider.PublicServiceMultiRichContentProvider;
import com.lanbelor.im.impl.rongim.message.provider.PublicServiceRichContentProvider;
import com.lanbelor.im.impl.rongim.message.provider.RichContentProvider;
import com.lanbelor.im.impl.rongim.message.provider.TextProvider;
import com.lanbelor.im.impl.rongim.message.provider.UnknownMessageProvider;
import com.lanbelor.im.impl.rongim.message.provider.VoiceProvider;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UnknownMessage;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.PublicServiceMultiRichContentMessage;
import io.rong.message.PublicServiceRichContentMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.HashMap;

/**
 * 注册各种类型的消息和提供者
 */

public class MessageProviderRegistry {

    /**
     * Stays unset until the first getProvider call with a non-blank type.
     */
    private static HashMap<String, MessageProvider> providerMap;

    public static MessageProvider getProvider(String messageType) {
        MessageProvider result = null;
        // A blank type returns null without building the map, and a type with no registered
        // provider also returns null.
        if (!CommonUtils.isBlank(messageType)) {
            if (CommonUtils.isEmptyMap(providerMap)) {
                initProviders();
            }

            if (providerMap.containsKey(messageType)) {
                result = providerMap.get(messageType);
            }
        }

        return result;
    }

    private static synchronized void initProviders() {
        // Each call builds a new map and replaces the old one. If two classes declared the same
        // tag value, the later put would win.
        providerMap = new HashMap();
        providerMap.put(getMessageTag(TextMessage.class), new TextProvider());
        providerMap.put(getMessageTag(ImageMessage.class), new ImageMessageProvider());
        providerMap.put(getMessageTag(FileMessage.class), new FileMessageProvider());
        providerMap.put(getMessageTag(LocationMessage.class), new LocationMessageProvider());
        providerMap.put(getMessageTag(PublicServiceMultiRichContentMessage.class), new PublicServiceMultiRichContentProvider());
        providerMap.put(getMessageTag(PublicServiceRichContentMessage.class), new PublicServiceRichContentProvider());
        providerMap.put(getMessageTag(RichContentMessage.class), new RichContentProvider());
        providerMap.put(getMessageTag(UnknownMessage.class), new UnknownMessageProvider());
        providerMap.put(getMessageTag(VoiceMessage.class), new VoiceProvider());
        providerMap.put(getMessageTag(MMShowPrescriptionMessage.class), new PrescriptionProvider());
        providerMap.put(getMessageTag(MMPatientBuyServiceMessage.class), new PatientBuyServiceMessageProvider());
    }

    private static String getMessageTag(Class<? extends MessageContent> clazz) {
        // A class without a MessageTag gives a null tag, which HashMap accepts as a key.
        return clazz.isAnnotationPresent(MessageTag.class) ? clazz.getAnnotation(MessageTag.class).value() : null;

    }
}
