/*
 * Plain holder for a disease search filter, filled by DiseaseFilterViewModel's buildFilter.
 */
package com.lanbelor.bm.presentation.view.disease.filter;

public class DiseaseFilterData {
    public String keyword;
    public String categoryId;

    public int sortOrder;

    public String diseaseName;
    public String diseaseCode;
    public String diseaseDescription;
}
