/*
 * Builds an OrderDataRepository from a Context by assigning every injected field itself: create()
 * calls the private constructor, which stores the Context and then runs init().
 */
package com.lanbelor.bm.data.order;

import android.content.Context;

import com.lanbelor.bm.data.mapper.doctor.ContextOrderDoctorMapper;
import com.lanbelor.bm.data.mapper2.ContextualMedicalHistoryMapper;
import com.lanbelor.bm.data.mapper.service.ServiceAppraiseMapperBean;
import com.lanbelor.bm.data.mapper.service.ServiceOrderMapperBean;
import com.lanbelor.bm.session.SingletonUserManager;

public final class OrderDataRepositoryImpl extends OrderDataRepository {
   private Context context_;

   private OrderDataRepositoryImpl(Context context) {
      this.context_ = context;
      this.init();
   }

   public static OrderDataRepositoryImpl create(Context context) {
      return new OrderDataRepositoryImpl(context);
   }

   /**
    * init reads context_, so context_ must be stored before init runs. commonHelper comes from
    * SingletonUserManager, while the four mappers are created anew.
    */
   private void init() {
      this.commonHelper = SingletonUserManager.createSingleton(this.context_);
      this.orderConverter = ServiceOrderMapperBean.create(this.context_);
      this.appraiseConverter = ServiceAppraiseMapperBean.create(this.context_);
      this.medicalHistoryConverter = ContextualMedicalHistoryMapper.create(this.context_);
      this.orderDoctorConverter = ContextOrderDoctorMapper.create(this.context_);
      this.context = this.context_;
   }

   /**
    * Setting a new Context reruns init, replacing all four mappers with ones built from that
    * Context.
    */
   public void setContext(Context context) {
      this.context_ = context;
      this.init();
   }
}
