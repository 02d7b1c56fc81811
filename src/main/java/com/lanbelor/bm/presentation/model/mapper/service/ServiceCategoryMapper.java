/*
 * Turns Reminder entities into IServiceCategoryModel instances for display. A null reminder yields
 * null, and every other reminder gets a new ServiceCategoryModel.
 */
package com.lanbelor.bm.presentation.model.mapper.service;

import com.bm.lib.common.android.common.mapper.AbstractListMapper;
import com.lanbelor.bm.domain.model.service.Reminder;
import com.lanbelor.bm.presentation.model.impl.service.ServiceCategoryModel;
import com.lanbelor.bm.presentation.model.service.IServiceCategoryModel;

import org.androidannotations.annotations.EBean;

@EBean
public class ServiceCategoryMapper extends AbstractListMapper<Reminder, IServiceCategoryModel> {
    @Override
    public IServiceCategoryModel map2(Reminder reminder) {
        if (reminder == null) {
            return null;
        }
        IServiceCategoryModel serviceCategoryModel = new ServiceCategoryModel();
        // The Reminder fields id, title, content and time fill name, code, icon and description
        // respectively, so edits to either class must keep this pairing.
        serviceCategoryModel.setName(reminder.id);
        serviceCategoryModel.setCode(reminder.title);
        serviceCategoryModel.setIcon(reminder.content);
        serviceCategoryModel.setDescription(reminder.time);
        return serviceCategoryModel;
    }
}
