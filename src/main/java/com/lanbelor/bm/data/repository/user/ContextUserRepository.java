/*
 * Builds a UserRepository by hand from a Context. It fills every dependency the parent otherwise
 * gets by injection: the file uploader, the three mappers and the root context. The constructor
 * and setContext both run initDependencies, so changing the context rebuilds all of them together.
 */
package com.lanbelor.bm.data.repository.user;

import android.content.Context;

import com.lanbelor.bm.data.mapper3.AddressMapperBuilder;
import com.lanbelor.bm.data.mapper3.PaymentLogMapperBuilder;
import com.lanbelor.bm.data.mapper3.TurnoverMapperBuilder;
import com.lanbelor.bm.session.SingletonUserManager;

public final class ContextUserRepository extends UserRepository {
    private Context appContext;

    private ContextUserRepository(Context appContext) {
        this.appContext = appContext;
        initDependencies();
    }

    public static ContextUserRepository create(Context context) {
        return new ContextUserRepository(context);
    }

    private void initDependencies() {
        fileUploader = SingletonUserManager.createSingleton(appContext);
        addressMapper = AddressMapperBuilder.newInstance(appContext);
        paymentLogMapper = PaymentLogMapperBuilder.newInstance(appContext);
        turnoverMapper = TurnoverMapperBuilder.newInstance(appContext);
        // The inherited context field is the one uploadFiles hands to AliYunUploadHelper, so it
        // must follow appContext.
        context = appContext;
    }

    public void setContext(Context appContext) {
        this.appContext = appContext;
        initDependencies();
    }
}
