/*
 * Posts a plugin search request through the inherited firePostCommand and reports the outcome to
 * an OnGetPlugInfoListener. A reply is parsed into ResponseStructure and checked in order: SUCCESS
 * with records gives the list, zero records gives the empty callback, an err_detail gives its code
 * and message, and anything else gives a fixed failure. Transport failures report "request_err"
 * with the error text. Each listener call is posted through the inherited mHandler instead of
 * being made on the callback's thread.
 */
package com.zenlavia.trust.net;

import android.util.Log;

import com.zenlavia.trust.data.PlugInfo;
import com.zenlavia.trust.net.listeners.OnGetPlugInfoListener;
import com.zenlavia.trust.net.requests.GetPlugInfoRequest;

import java.util.List;

import org.synebex.merge.CommandResponse;
import org.synebex.merge.BaseCommand;
import org.synebex.merge.JsonParser;
import org.synebex.merge.CommandCallback;

public class GetPlugInfoCmd extends BaseCommand {
    public void getPlugInfoList(final GetPlugInfoRequest request, final OnGetPlugInfoListener listener) {

        try {
            // If sending throws, the error goes to printStackTrace and the listener gets no callback at all.
            firePostCommand(com.bm.lib.common.android.config.AspectDefaults.local("https://api.plugin-service.example/trust/v1/plugin/search.json"), request,new CommandCallback() {

                @Override
                public void onSuccess(int statuCode, CommandResponse response,
                                      String errormsg) {
                    // The raw reply is logged before parsing and outside the try, so the catch
                    // below does not cover this line.
                    Log.d("getpluginfosuc", response.getResult());

                    try {
                        final ResponseStructure structure = new JsonParser<ResponseStructure>().parse(response.getResult(), ResponseStructure.class);

                        //if success获取到了结果：
                        if("SUCCESS".equals(structure.getReturn_code()) && structure.getReturn_msg().records_number>0){
                            final List<PlugInfo> list = structure.getReturn_msg().getList();
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onSuccessGetPlugInfoList(list);
                                }
                            });

                            //查询到0条结果
                        }else if(structure.getReturn_msg()!=null && structure.getReturn_msg().getRecords_number() == 0){

                            // This branch does not check return_code, so a zero-record reply is
                            // reported as an empty result even when err_detail is present.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onSuccessGetPlugInfoListNull();
                                }
                            });

                            //if err
                        }else if(structure.getErr_detail()!=null){

                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onFailGetPlugInfoList(structure.getErr_detail().getErr_code(), structure.getErr_detail().getErr_msg());
                                }
                            });
                            //错误不明
                        }else{
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onFailGetPlugInfoList("Unknown_err_data", "无法获取数据");
                                }
                            });
                        }

                    } catch (Throwable e) {
                        // Parse or dispatch errors end here, and the listener gets the fallback failure.
                        e.printStackTrace();
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFailGetPlugInfoList("Unknown_err_data", "无法获取数据");
                            }
                        });
                    }


                }

                @Override
                public void onFailure(int statuCode, CommandResponse response,
                                      final String errorInfo) {

                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The listener gets request_err with the callback's error text.
                            // statuCode and response are not passed on.
                            listener.onFailGetPlugInfoList("request_err", errorInfo);
                        }
                    });


                    Log.d("getpluginfoerror", errorInfo);
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }


    }
}
