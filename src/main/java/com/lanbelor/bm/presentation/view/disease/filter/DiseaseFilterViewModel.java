/*
 * Holds the search inputs as observable properties: keyword, service category and the user's
 * selected disease. Callers update them through setters, and buildFilter copies their current
 * values into a new DiseaseFilterData snapshot.
 */
package com.lanbelor.bm.presentation.view.disease.filter;

import com.bm.lib.common.android.common.rx.RxProperties;
import com.lanbelor.bm.data.entity.enums.ServiceCategory;
import com.ogaclejapan.rx.binding.RxProperty;

public class DiseaseFilterViewModel {
    private RxProperty<String> keyword = RxProperties.newProperty();
    /**
     * Starts at ALL_SERVICE; buildFilter reads its id, so it must hold a category whenever a
     * filter is built.
     */
    private RxProperty<ServiceCategory> category = RxProperty.of(ServiceCategory.ALL_SERVICE);
    private RxProperty<SelectedDisease> selection = RxProperty.of(new SelectedDisease());//用户选中

    public RxProperty<String> getKeyword() {
        return keyword;
    }

    public RxProperty<ServiceCategory> getCategory() {
        return category;
    }

    public void setKeyword(String keyword) {
        this.keyword.set(keyword);
    }

    public void setCategory(ServiceCategory category) {
        this.category.set(category);
    }

    public void setSelection(SelectedDisease selection) {
        // A null selection is ignored, so selection is never null and buildFilter can read its
        // fields directly.
        if (selection != null) {
            this.selection.set(selection);
        }
    }

    //生成筛选条件
    public DiseaseFilterData buildFilter() {
        // With nothing changed, the result has ALL_SERVICE's id and sortOrder 0, and name, code
        // and description are null.
        DiseaseFilterData data = new DiseaseFilterData();
        data.keyword = this.keyword.get();
        data.categoryId = this.category.get().id;

        SelectedDisease d = this.selection.get();
        data.sortOrder = d.sortOrder;
        data.diseaseName = d.name;
        data.diseaseCode = d.code;
        data.diseaseDescription = d.description;
        return data;
    }

    public static DiseaseFilterViewModel create() {
        return new DiseaseFilterViewModel();
    }

    //用户选中的疾病详情
    public static class SelectedDisease {
        /**
         * 0 is also the sort order used when no selection has been made.
         */
        public int sortOrder = 0;
        public String name;
        public String code;
        public String description;
    }
}
