package com.lanbelor.bm.domain.reference;

import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.domain.model.page.ListPage;

import rx.Observable;

/**
 * Every call takes a String then a Page; only listReferenceRecords returns a typed ListPage, the
 * rest Object.
 */
public interface ReferenceRecordApi {

    Observable<UniResult<Object>> listReferenceRecords(String componentKey, Page count);

    Observable<UniResult<ListPage>> getReferenceRecord(String componentKey, Page caseId);

    /**
     * Details, summaries and history share one signature.
     */
    Observable<UniResult<Object>> listReferenceDetails(String parentId, Page orgId);

    Observable<UniResult<Object>> listReferenceSummaries(String parentId, Page orgId);

    Observable<UniResult<Object>> listReferenceStatus(String orgId, Page entityType);

    Observable<UniResult<Object>> listReferenceHistory(String parentId, Page orgId);

    Observable<UniResult<Object>> listReferenceItems(String name, Page type);
}
