/*
 * Builds a PaymentPresenter by hand from an Android Context through a private constructor and a
 * static factory. All five collaborator fields (order repository, order and express converters,
 * address service and address converter) are filled from context-based factories. updateContext
 * rebuilds every one of them for a new context.
 */
package com.lanbelor.bm.presentation.presenter.prescription;

import android.content.Context;

import com.lanbelor.bm.data.repository2.OrderRepositoryBuilder;
import com.lanbelor.bm.data.repository.user.ContextUserRepository;
import com.lanbelor.bm.presentation.model.converter.AddressConverterFactory;
import com.lanbelor.bm.presentation.model.converter2.ExpressMapperImpl;
import com.lanbelor.bm.presentation.model.converter2.ContextPrescriptionOrderConverter;

public final class PaymentPresenterImpl extends PaymentPresenter {

    private Context context;

    private PaymentPresenterImpl(Context context) {
        this.context = context;
        // Dependencies are set before any view is bound. Binding runs loadOrder and then
        // loadExpress or loadDefaultAddress, which read these fields.
        initDependencies();
    }

    public static PaymentPresenterImpl create(Context context) {
        return new PaymentPresenterImpl(context);
    }

    private void initDependencies() {
        orderRepository = OrderRepositoryBuilder.newInstance(context);
        orderConverter = ContextPrescriptionOrderConverter.create(context);
        expressConverter = ExpressMapperImpl.create(context);
        addressUseCase = ContextUserRepository.create(context);
        addressConverter = AddressConverterFactory.create(context);
    }

    public void updateContext(Context context) {
        this.context = context;
        // Requests already subscribed keep the repository and converters they captured when their
        // chains were built.
        initDependencies();
    }
}
