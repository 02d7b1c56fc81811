/*
 * Runs a heart-rate measurement over a BluetoothConnector and turns the streamed readings into one
 * HeartRate record. onAttach, when the host implements HeartRateBindings, stops any earlier
 * session, loads FHR devices, sets the listeners and starts the connector. Each non-empty chunk
 * goes through onDataReceived, which appends its audio to one shared .wav file, keeps a
 * HeartRateSample and updates the host's rate, elapsed time and chart list. A
 * ProcessFinishedEvent, posted after a ONCE chunk or by finishProcess, builds the record from all
 * samples and maps it into the host's model.
 */
package com.lanbelor.bluetooth.presentation.view.measure;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.RemoteException;
import android.support.v4.app.Fragment;

import com.bm.lib.common.android.common.Constants;
import com.bm.lib.common.android.common.file.FileIoUtil;
import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.ui.bluetooth.listeners.OnDataProcessedListener;
import com.bm.ui.bluetooth.bean.DeviceType;
import com.bm.ui.bluetooth.bean.FhrData;
import com.bm.ui.bluetooth.bean.FhrRecord;
import com.lanbelor.bluetooth.BluetoothDataStrategy;
import com.lanbelor.bluetooth.BluetoothPluginManager;
import com.lanbelor.bluetooth.connect.BluetoothConnector;
import com.lanbelor.bluetooth.data.entity.HeartRate;
import com.lanbelor.bluetooth.data.entity.events.ProcessFinishedEvent;
import com.lanbelor.bluetooth.api.dto.HeartRateDto;
import com.lanbelor.bluetooth.callback.DeviceScanListener;
import com.lanbelor.bluetooth.callback.StreamListener;
import com.lanbelor.bluetooth.presentation.model.IHeartRateModel;
import com.lanbelor.bluetooth.presentation.view.heart.HeartRateBindings;
import com.lanbelor.bluetooth.util.ConnectState;
import com.bm.lib.common.android.common.file.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EFragment
public class HeartRateFragment extends Fragment implements DeviceScanListener, StreamListener {

    private BluetoothConnector deviceManager;
    private HeartRateBindings heartRateView;

    /**
     * One file collects the audio of every chunk in a measurement; writeWave creates it lazily and
     * clearSoundFile drops it on detach, so the next measurement gets a new file.
     */
    private File soundFile = null;

    /**
     * Created anew on each attach and only appended to; buildRate reads the whole list.
     */
    private List<HeartRateSample> samples;
    /**
     * Supplies the device name and address stamped on the built record.
     */
    private BluetoothDataStrategy session;

    /**
     * Entity-to-DTO and DTO-to-view-model mappers, applied in that order when ProcessFinishedEvent
     * arrives; HeartRateFragmentImpl.injectDependencies assigns both.
     */
    @Bean(com.lanbelor.bluetooth.data.mapper.HeartRateMapper.class)
    protected Mapper<HeartRate, HeartRateDto> heartRateRepo;

    @Bean(com.lanbelor.bluetooth.presentation.model.converter.HeartRateConverter.class)
    protected Mapper<HeartRateDto, IHeartRateModel> heartRateModel;

    /**
     * Returns the HeartRateFragmentImpl subclass, which performs the injection that the
     * annotations declare.
     */
    public static HeartRateFragment newInstance() {
        return HeartRateFragmentImpl.builder().create();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // All setup depends on the host implementing HeartRateBindings; otherwise the view, sample
        // list and connector fields stay unset.
        if (context instanceof HeartRateBindings) {
            this.heartRateView = (HeartRateBindings) context;
            this.samples = new ArrayList<>();
            com.bm.lib.common.android.utils.CommonUtils.registerEvents(this);
            session = BluetoothPluginManager.getInstance(getContext()).getDataStrategy();
            try {
                deviceManager = BluetoothConnector.getInstance((Fragment) this);
                //先停止连接
                CommonUtils.runSilently(StopScanRunnable.of(deviceManager));
                //后重新开启
                deviceManager.loadDevices(DeviceType.FHR);
                // start() comes last, after the device type and all three listeners are set.
                deviceManager.setOnDataProcessedListener(new HeartRateDataCallback());
                deviceManager.setOnConnectListener(this);
                deviceManager.setOnServiceStateChangeListener(this);
                deviceManager.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDetach() {
        // Clearing the file reference means the first chunk after a later attach starts a new
        // recording file.
        clearSoundFile();
        com.bm.lib.common.android.utils.CommonUtils.unregisterEvents(this);
        if (deviceManager != null) {
            CommonUtils.runSilently(CloseRunnable.of(deviceManager));
        }
        super.onDetach();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProcessFinishedEvent event) {
        // EventBus runs this on the main thread whatever thread posted the event; the
        // build-and-map block sits inside runSilently because buildRate returns null when no
        // sample has arrived.
        heartRateView.connectState().set(ConnectState.TRANSFERRED);
        CommonUtils.runSilently(() -> {
            HeartRate rate = buildRate(samples);
            HeartRateDto rateDto = heartRateRepo.map2(rate);
            heartRateView.setModel(heartRateModel.map2(rateDto));
        });
    }

    //完成，通知转移处理状态
    public void finishProcess() {
        // Stops the connector, then posts the event that builds the record from the samples
        // gathered so far.
        if (this.deviceManager != null) {
            CommonUtils.runSilently(ReleaseRunnable.of(deviceManager));
        }
        EventBus.getDefault().post(new ProcessFinishedEvent());
    }

    //为下次测量准备
    private void clearSoundFile() {
        soundFile = null;
    }

    private class HeartRateDataCallback extends OnDataProcessedListener.OnDataProcessedListenerStub {
        @Override
        public void onDataProcessed(List list) throws RemoteException {
            // Null or empty chunks are ignored and each other chunk marks the state TRANSFERRING.
            // In ONCE mode one chunk ends the measurement by posting ProcessFinishedEvent; in
            // REALTIME mode chunks keep accumulating until finishProcess.
            if (list != null && list.size() != 0) {
                heartRateView.connectState().set(ConnectState.TRANSFERRING);
                switch (deviceManager.getProcessType()) {
                    case ONCE:
                        onDataReceived(list);
                        EventBus.getDefault().post(new ProcessFinishedEvent());
                        break;
                    case REALTIME:
                        onDataReceived(list);
                        break;
                }
            }
        }
    }

    /**
     * Returns null for no samples. Start comes from the first sample and end from the last, so
     * samples are taken in arrival order. The rate is the integer mean of the sample averages:
     * 120, 130 and 141 give 391 / 3 = 130.
     */
    private HeartRate buildRate(List<HeartRateSample> result) {
        HeartRate rate = null;
        if (result == null || result.size() == 0) {
            return rate;
        }
        HeartRateSample headerSample = result.get(0);
        HeartRateSample endSample = result.get(result.size() - 1);
        rate = new HeartRate();
        rate.id = CommonUtils.uuid();
        rate.uid = session.getDeviceName();
        rate.pid = session.getDeviceAddress();
        rate.endTime = endSample.endTime;
        rate.startTime = headerSample.startTime;
        // soundFile is null when no audio was written; getPath then runs inside callSilentlyOr,
        // whose fallback here is null.
        rate.soundUrl = CommonUtils.callSilentlyOr(FilePathCallable.of(soundFile), null);
        rate.hrRate = CommonUtils.callSilentlyOr(() -> {
            int sum = 0;
            for (HeartRateSample sample : result) {
                sum += sample.avgRate;
            }
            return sum / result.size();
        }, 0);
        rate.hrWave = CommonUtils.callSilentlyOr(() -> {
            StringBuilder waveValue = new StringBuilder();
            for (HeartRateSample sample : result) {
                for (Integer value : sample.rates) {
                    waveValue.append(value).append(',');
                }
            }
            // Drops the trailing comma, so 120,121,122, becomes 120,121,122; with no rates the
            // result is an empty string.
            if(waveValue.length() > 0){
                waveValue.delete(waveValue.length() - 1, waveValue.length());
            }
            return waveValue.toString();
        }, null);
        return rate;
    }

    private void onDataReceived(List<FhrData> fhrDataList) {
        // Only the first FhrData of the chunk is used.
        FhrData fhrData = fhrDataList.get(0);
        if(fhrData == null){
            return ;
        }
        //保存文件并返回路径
        writeWave(fhrData);
        //获取轨迹
        //计算轨迹
        HeartRateSample sample = toSample(fhrData);
        // The elapsed time shown is the sum of all sample durations so far: 5000 and 4800 ms give
        // 9800.
        if (sample != null) {
            samples.add(sample);
            heartRateView.getHeartRateValue().set(sample.lastRate);
            heartRateView.getElapsedTime().set(CommonUtils.callSilentlyOr(() -> {
                long total = 0;
                for (HeartRateSample s : samples) {
                    total += s.duration;
                }
                return total;
            }, 0L));
            // The chart list grows by this chunk's rates, in record order.
            heartRateView.getHeartRates().addAll(sample.rates);
        }
    }

    private HeartRateSample toSample(FhrData fhrRecord) {
        HeartRateSample sample = null;
        if (fhrRecord != null) {
            sample = new HeartRateSample();
            sample.startTime = fhrRecord.startTime;
            sample.endTime = fhrRecord.endTime;
            // Milliseconds between the chunk's start and end: 1000 and 6000 give 5000.
            sample.duration = fhrRecord.endTime.getTime() - fhrRecord.startTime.getTime();
            sample.avgRate = averageRate(fhrRecord);
            // Rate of the last record; with no records get(-1) throws inside callSilentlyOr, whose
            // fallback here is 0.
            sample.lastRate = CommonUtils.callSilentlyOr(() -> fhrRecord.records.get(fhrRecord.records.size() - 1).rate, 0);
            sample.rates = extractWaveValues(fhrRecord);
        }
        return sample;
    }

    private List<Integer> extractWaveValues(FhrData fhrRecord) {
        return CommonUtils.callSilentlyOr(() -> {
            List<Integer> rates = new ArrayList<>();
            for (FhrRecord r : fhrRecord.records) {
                rates.add(r.rate);
            }
            return rates;
        }, new ArrayList<>());
    }

    /**
     * Per-chunk summary built by toSample; onDataReceived keeps one per chunk and buildRate
     * combines them.
     */
    private class HeartRateSample {
        //开始时间
        Date startTime = new Date();
        //结束时间
        Date endTime = new Date();
        //持续时间
        long duration = 0;
        //该样本时间段内的平均心率
        int avgRate = 0;
        //该样本最后一次的心率
        int lastRate = 0;
        //该样本时间段内的心率变化
        List<Integer> rates = new ArrayList<>();
    }

    /**
     * Integer mean of the chunk's record rates: 140, 141 and 143 give 424 / 3 = 141. An empty list
     * divides by zero inside callSilentlyOr, whose fallback here is 0.
     */
    private int averageRate(FhrData data) {
        return CommonUtils.callSilentlyOr(() -> {
            int sum = 0;
            for (FhrRecord record : data.records) {
                sum += record.rate;
            }
            return sum / data.records.size();
        }, 0);
    }

    /**
     * Appends each record's audio bytes in order to the shared file under Constants.SOUND_DIR,
     * named by a random uuid; the append flag true keeps earlier chunks.
     */
    private String writeWave(FhrData fhrData) {
        if (fhrData == null) {
            return null;
        }
        //一次测量之后需要至空
        if (soundFile == null) {
            soundFile = new File(Constants.SOUND_DIR + "/" + CommonUtils.uuid() + ".wav");
        }
        for (FhrRecord d : fhrData.records) {
            FileIoUtil.writeBytes(soundFile, d.audio, true);
        }
        return soundFile.getPath();
    }

    /**
     * Connection callbacks map onto ConnectState: scan started and ready show NONE, device found
     * CONNECTED, bonded CONNECTING, closed SEARCHING.
     */
    @Override
    public void onScanStarted() {
        heartRateView.connectState().set(ConnectState.NONE);
    }

    @Override
    public void onDeviceFound(BluetoothDevice bluetoothDevice) {
        heartRateView.connectState().set(ConnectState.CONNECTED);
    }

    @Override
    public void onDeviceBonded(BluetoothDevice bluetoothDevice) {
        heartRateView.connectState().set(ConnectState.CONNECTING);
    }

    @Override
    public void onReady() {
        heartRateView.connectState().set(ConnectState.NONE);
    }

    @Override
    public void onClosed() {
        heartRateView.connectState().set(ConnectState.SEARCHING);
    }
}
