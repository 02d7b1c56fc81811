/*
 * Adapts a titled, checkable choice to ILiveStatus. The fixed index is reported as the status
 * code, the title as the status text, and the checked flag as whether the status is active. Title
 * and checked are RxProperty objects, so bound views follow later changes, while the index cannot
 * change after construction.
 */
package com.lanbelor.bm.presentation.model.impl.live;

import com.bm.lib.common.android.common.rx.RxProperties;
import com.lanbelor.bm.presentation.model.live.ILiveStatus;
import com.ogaclejapan.rx.binding.RxProperty;

public class SelectableItemImpl implements ILiveStatus {
    private final int index;
    private RxProperty<String> title = RxProperties.newProperty();
    private RxProperty<Boolean> checked = RxProperty.of(false);

    public SelectableItemImpl(String title, boolean checked, int index) {
        this.index = index;
        this.title.set(title);
        this.checked.set(checked);
    }

    @Override
    public int getStatus() {
        return index;
    }

    @Override
    public RxProperty<String> getStatusText() {
        return title;
    }

    @Override
    public RxProperty<Boolean> isStatusActive() {
        return checked;
    }
}
