/*
 * Holds the display flags for one conversation list item as observable RxProperty values, so any
 * binding to a property reacts when a flag is set. A state is usually built by fromTag, which
 * copies each flag of a ProviderTag into the matching property and records the content class that
 * the tag names. The getters return the same property objects, not snapshots, so a set made
 * through a getter reaches every binding.
 */
package com.lanbelor.im.impl.rongim.conversation.item;

import com.ogaclejapan.rx.binding.RxProperty;

import io.rong.imkit.model.ProviderTag;
import io.rong.imlib.model.MessageContent;

public class ConversationItemState {

    /**
     * These are the defaults when a state is built without fromTag: portrait, warning, progress
     * and the name-prefixed summary start shown, while centering, hiding and read state start off.
     */
    private RxProperty<Boolean> portraitVisible = RxProperty.of(true);

    private RxProperty<Boolean> centeredHorizontal = RxProperty.of(false);

    private RxProperty<Boolean> hidden = RxProperty.of(false);

    private RxProperty<Boolean> warningVisible = RxProperty.of(true);

    private RxProperty<Boolean> progressVisible = RxProperty.of(true);

    private RxProperty<Boolean> summaryWithNameVisible = RxProperty.of(true);

    private RxProperty<Boolean> readStateVisible = RxProperty.of(false);

    /**
     * Stays null unless fromTag copies it from the tag's messageContent value.
     */
    private Class<? extends MessageContent> messageContentType;

    public RxProperty<Boolean> getPortraitVisible() {
        return portraitVisible;
    }

    public RxProperty<Boolean> getCenteredHorizontal() {
        return centeredHorizontal;
    }

    public RxProperty<Boolean> getHidden() {
        return hidden;
    }

    public RxProperty<Boolean> getWarningVisible() {
        return warningVisible;
    }

    public RxProperty<Boolean> getProgressVisible() {
        return progressVisible;
    }

    public RxProperty<Boolean> getSummaryWithNameVisible() {
        return summaryWithNameVisible;
    }

    public RxProperty<Boolean> getReadStateVisible() {
        return readStateVisible;
    }

    public Class<? extends MessageContent> getMessageContentType() {
        return messageContentType;
    }

    /**
     * Each tag flag overwrites its default, so a tag with showPortrait false and hide true yields
     * portraitVisible false and hidden true.
     */
    public static ConversationItemState fromTag(final ProviderTag tag) {
        ConversationItemState state = new ConversationItemState();

        state.portraitVisible.set(tag.showPortrait());
        state.centeredHorizontal.set(tag.centerInHorizontal());
        state.hidden.set(tag.hide());
        state.warningVisible.set(tag.showWarning());
        state.progressVisible.set(tag.showProgress());
        state.summaryWithNameVisible.set(tag.showSummaryWithName());
        state.readStateVisible.set(tag.showReadState());
        state.messageContentType = tag.messageContent();

        return state;
    }

}
