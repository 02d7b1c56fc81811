/*
 * Observable in-memory message model that converts to and from the RMessage database row. Each
 * column is held in an RxProperty so that subscribers see changes. to() flattens enums to their
 * int codes and turns status, content and receipt objects into JSON, and from() reverses this,
 * choosing the content class by objectName. copy() pushes one model's values into another model's
 * existing properties. The progress property is carried by none of these conversions.
 */
package com.lanbelor.im.impl.rongim.data.entity;

import android.net.Uri;
import android.util.Log;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.rx.RxProperties;
import com.lanbelor.im.MessageType;
import com.lanbelor.im.json.UriTypeAdapter;
import com.lanbelor.im.impl.rongim.MessageContentRegistry;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.ogaclejapan.rx.binding.RxProperty;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.ReadReceiptInfo;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.LocationMessage;
import io.rong.message.PublicServiceMultiRichContentMessage;
import io.rong.message.PublicServiceRichContentMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.StickerMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.Locale;
import java.util.Map;

public class RMessageModel {

    private static final String TAG = "RMessageModel";

    public int messageId;
    /**
     * The defaults give a new model a private, outgoing, still-sending message, so to() can read
     * these enums without setting them first.
     */
    public RxProperty<Conversation.ConversationType> conversationType = RxProperty.of(Conversation.ConversationType.PRIVATE);
    public RxProperty<String> targetId = RxProperties.newProperty();
    public RxProperty<String> senderUserId = RxProperties.newProperty();
    public RxProperty<Message.MessageDirection> messageDirection = RxProperty.of(Message.MessageDirection.SEND);
    public RxProperty<Message.ReceivedStatus> receivedStatus = RxProperties.newProperty();
    public RxProperty<Message.SentStatus> sentStatus = RxProperty.of(Message.SentStatus.SENDING);
    /**
     * The three time properties default to the construction time in milliseconds; from()
     * overwrites them with the stored values.
     */
    public RxProperty<Long> receivedTime = RxProperty.of(System.currentTimeMillis());
    public RxProperty<Long> sentTime = RxProperty.of(System.currentTimeMillis());
    public RxProperty<String> objectName = RxProperties.newProperty();
    public RxProperty<MessageContent> content = RxProperties.newProperty();
    public RxProperty<String> orderId = RxProperties.newProperty();
    public RxProperty<ReadReceiptInfo> readReceiptInfo = RxProperties.newProperty();
    public RxProperty<Long> createdTime = RxProperty.of(System.currentTimeMillis());
    public RxProperty<String> owner = RxProperties.newProperty();
    public RxProperty<MessageType> messageType = RxProperty.of(MessageType.NORMAL);
    /**
     * Kept only in memory: to(), from() and copy() all skip it.
     */
    public RxProperty<Integer> progress = RxProperty.of(0);

    /**
     * The Uri adapter lets Uri fields inside message content and status objects go through
     * UriTypeAdapter in both toJson and fromJson.
     */
    private static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(Uri.class, UriTypeAdapter.create())
            .create();

    /**
     * Builds a fresh row from the current property values. If conversationType, messageDirection,
     * sentStatus or messageType has been set to null, the getValue or key call throws
     * NullPointerException.
     */
    public RMessage to() {
        RMessage message = new RMessage();
        message.messageId = messageId;
        message.conversationType = conversationType.get().getValue();
        message.targetId = targetId.get();
        message.senderUserId = senderUserId.get();
        message.messageDirection = messageDirection.get().getValue();

        // Gson writes a null status as the text "null", and reading that text back in from()
        // yields null again.
        message.receivedStatus = gson.toJson(receivedStatus.get());
        message.sentStatus = sentStatus.get().getValue();
        message.receivedTime = receivedTime.get();
        message.sentTime = sentTime.get();
        message.objectName = objectName.get();
        message.content = gson.toJson(content.get());
        message.orderId = orderId.get();
        message.readReceiptInfo = gson.toJson(readReceiptInfo.get());
        message.createdTime = createdTime();
        message.owner = owner.get();
        // Stores the type's key string, which MessageType.from turns back into a type in from().
        message.messageType = messageType.get().key;

        return message;
    }

    /**
     * Also used by to() to fill the createdTime column.
     */
    public long createdTime() {
        return createdTime.get();
    }

    /**
     * Starts from a new model, so its defaults are replaced by the row's values. The enum setValue
     * calls map the int codes back, and content is decoded according to objectName.
     */
    public static RMessageModel from(RMessage message) {
        RMessageModel model = new RMessageModel();
        model.messageId = message.messageId;
        model.conversationType.set(Conversation.ConversationType.setValue(message.conversationType));
        model.targetId.set(message.targetId);
        model.senderUserId.set(message.senderUserId);
        model.messageDirection.set(Message.MessageDirection.setValue(message.messageDirection));

        model.receivedStatus.set(fromJson(message.receivedStatus, Message.ReceivedStatus.class));
        model.sentStatus.set(Message.SentStatus.setValue(message.sentStatus));
        model.receivedTime.set(message.receivedTime);
        model.sentTime.set(message.sentTime);
        model.objectName.set(message.objectName);
        // A null objectName makes the String switch in decodeContent throw NullPointerException.
        model.content.set(decodeContent(message.objectName, message.content));
        model.orderId.set(message.orderId);
        model.readReceiptInfo.set(fromJson(message.readReceiptInfo, ReadReceiptInfo.class));
        model.createdTime.set(message.createdTime);
        model.owner.set(message.owner);
        // Any messageType key is passed to MessageType.from as stored.
        model.messageType.set(MessageType.from(message.messageType));
        return model;
    }

    /**
     * Sets values into the target's existing RxProperty objects, so subscribers of the target are
     * notified. Content, status and receipt objects are shared by reference, not cloned. messageId
     * is a plain field and is assigned directly.
     */
    public static void copy(RMessageModel from, RMessageModel to) {
        to.messageId = from.messageId;
        to.conversationType.set(from.conversationType.get());
        to.targetId.set(from.targetId.get());
        to.senderUserId.set(from.senderUserId.get());
        to.messageDirection.set(from.messageDirection.get());

        to.receivedStatus.set(from.receivedStatus.get());
        to.sentStatus.set(from.sentStatus.get());
        to.receivedTime.set(from.receivedTime.get());
        to.sentTime.set(from.sentTime.get());
        to.objectName.set(from.objectName.get());
        to.content.set(from.content.get());
        to.orderId.set(from.orderId.get());
        to.readReceiptInfo.set(from.readReceiptInfo.get());
        to.createdTime.set(from.createdTime.get());
        to.owner.set(from.owner.get());
        to.messageType.set(from.messageType.get());
    }

    /**
     * These objectName tags select the built-in content class in decodeContent; any other tag goes
     * to the custom registry.
     */
    private static final String TAG_TEXT_MESSAGE = "RC:TxtMsg";
    private static final String TAG_IMAGE_MESSAGE = "RC:ImgMsg";
    private static final String TAG_VOICE_MESSAGE = "RC:VcMsg";
    private static final String TAG_RICH_CONTENT_MESSAGE = "RC:ImgTextMsg";
    private static final String TAG_LOCATION_MESSAGE = "RC:LBSMsg";
    private static final String TAG_STICKER_MESSAGE = "RC:StkMsg";
    private static final String TAG_PS_RICH_CONTENT_MESSAGE = "RC:PSImgTxtMsg";
    private static final String TAG_PS_MULTI_RICH_CONTENT_MESSAGE = "RC:PSMultiImgTxtMsg";
    private static final String TAG_FILE_MESSAGE = "RC:FileMsg";
    private static final String TAG_INFO_NOTIFICATION = "RC:InfoNtf";


    //附加信息
    private static final String KEY_ORDER_ID = "orderid";

    /**
     * Maps a stored objectName to its content class and parses the JSON into it. For example,
     * "RC:TxtMsg" parses into TextMessage. Unknown names fall to decodeCustomMessage, and null is
     * returned when nothing matches.
     */
    private static MessageContent decodeContent(String objectName, String json) {
        MessageContent content = null;
        switch (objectName) {
            case TAG_TEXT_MESSAGE: {
                content = fromJson(json, TextMessage.class);
                break;
            }
            case TAG_IMAGE_MESSAGE:
                content = fromJson(json, ImageMessage.class);
                break;
            case TAG_VOICE_MESSAGE:
                content = fromJson(json, VoiceMessage.class);
                break;
            case TAG_RICH_CONTENT_MESSAGE:
                content = fromJson(json, RichContentMessage.class);
                break;
            case TAG_STICKER_MESSAGE:
                content = fromJson(json, StickerMessage.class);
                break;
            case TAG_LOCATION_MESSAGE:
                content = fromJson(json, LocationMessage.class);
                break;
            case TAG_PS_RICH_CONTENT_MESSAGE:
                content = fromJson(json, PublicServiceRichContentMessage.class);
                break;
            case TAG_PS_MULTI_RICH_CONTENT_MESSAGE:
                content = fromJson(json, PublicServiceMultiRichContentMessage.class);
                break;
            case TAG_FILE_MESSAGE:
                content = fromJson(json, FileMessage.class);
                break;
            case TAG_INFO_NOTIFICATION:
                content = fromJson(json, InformationNotificationMessage.class);
                break;
            // A tag that is neither built in nor registered leaves the content null.
            default:
                content = decodeCustomMessage(objectName, json);
                if (content != null) {
                    break;
                }

                break;
        }

        return content;
    }

    /**
     * Looks up a class that MessageContentRegistry registered for objectName. The raw class is
     * cast to MessageContent, and null is returned when no class is registered.
     */
    private static MessageContent decodeCustomMessage(String objectName, String json) {
        //解析自定义消息
        Class messageContentClass = MessageContentRegistry.findMessageClass(objectName);
        if (messageContentClass != null) {
            return (MessageContent) fromJson(json, messageContentClass);
        }

        return null;
    }

    /**
     * Logs the target class and raw JSON, then runs the Gson parse through CommonUtils.callLogged.
     */
    private static <T> T fromJson(String json, Class<T> clazz) {
        Debugger.printLog(TAG, String.format(Locale.getDefault(), "解析消息[%s], 内容:[%s]", clazz.getSimpleName(), json), Log.INFO);
        return CommonUtils.callLogged(() -> gson.fromJson(json, clazz));
    }

    /**
     * Reads "orderid" from an extra JSON object. Blank text or a missing key gives null. With
     * Gson's default map parsing, {"orderid":"A1"} gives "A1", while the number {"orderid":123}
     * becomes a Double and gives "123.0".
     */
    private String orderId(String extra) {
        Map<String, Object> map = null;
        String orderId = null;
        if (CommonUtils.isNotBlank(extra)) {
            // Parse errors are passed to CommonUtils.callSilently instead of being thrown here.
            map = CommonUtils.callSilently(() -> (Map<String, Object>) gson.fromJson(extra, new TypeToken<Map<String, Object>>() {
            }.getType()));
        }
        if (map != null && map.containsKey(KEY_ORDER_ID)) {
            orderId = String.valueOf(map.get(KEY_ORDER_ID));
        }
        return orderId;
    }

}
