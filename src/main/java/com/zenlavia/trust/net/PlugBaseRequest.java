/*
 * Base request that fills shared device and app fields for its subclasses when it is constructed.
 * The constructor reads manufacturer and model, network type, time, metadata values and SdkConfig
 * settings inside one try. If a step throws, that field and every field set after it keep their
 * defaults, and the exception goes to printStackTrace. The other members are plain getters and
 * setters.
 */
package com.zenlavia.trust.net;

import android.os.Build;

import com.zenlavia.libnetwork.BaseRequest;
import com.zenlavia.trust.PlugManager;

import org.synebex.merge.DeviceIdLoader;
import org.synebex.merge.DeviceCache;
import org.synebex.merge.DeviceUtils;
import org.synebex.merge.SdkConfig;

public class  PlugBaseRequest extends BaseRequest{

    protected String device_id = null;
    protected String model = null;
    protected String network = null;
    /**
     * latitude and sign are not set by the constructor and stay null until their setters run.
     */
    protected String latitude = null;
    protected String _time = null;
    protected String sign = null;

    private String app_id;
    private String container_id;
    private boolean debug = false;

    public PlugBaseRequest(){
        try {
            // model is MANUFACTURER and MODEL joined by an underscore, so "M" and "N" give "M_N".
            model = Build.MANUFACTURER + "_" + Build.MODEL;
            network = DeviceUtils.getNetworkType(PlugManager.getInstance().getContext());

            _time = DeviceUtils.getTime(null);
            app_id = DeviceUtils.getMetaData(PlugManager.getInstance().getContext(), "zenlavia_appid");
            setPublicKey(SdkConfig.publicKey);
            debug = SdkConfig.debug;
            // device_id is copied only when DeviceCache already holds one. Otherwise
            // DeviceIdLoader.load is called, and device_id stays null for this request unless
            // setDevice_id is used.
            if (null != DeviceCache.deviceId) {
                device_id = DeviceCache.deviceId;
            } else {
                DeviceIdLoader.load(PlugManager.getInstance().getContext(), SdkConfig.publicKey);
            }
            container_id = DeviceUtils.getMetaData(PlugManager.getInstance().getContext(), "zenlavia_containerid");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String get_time() {
        return _time;
    }

    public void set_time(String _time) {
        this._time = _time;
    }

    public String getContainer_id() {
        return container_id;
    }

    public void setContainer_id(String container_id) {
        this.container_id = container_id;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }
}
