package com.zenlavia.trust.net;

import com.zenlavia.libdownload.data.DownloadRequest;
import com.zenlavia.trust.PlugManager;
import com.zenlavia.trust.data.PlugDownloadInfo;
import com.zenlavia.trust.data.PlugDownloadState;
import com.zenlavia.trust.data.PlugInfo;
import com.zenlavia.trust.net.listeners.OnDownloadPlugListener;
import com.zenlavia.trust.net.requests.DownloadPlugRequest;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.synebex.merge.BaseCommand;
import org.synebex.merge.DownloadManager;
import org.synebex.merge.DownloadStateStore;
import org.synebex.sv.MergeManager;
import org.synebex.merge.PlugIdentifier;
import org.synebex.merge.StoragePaths;

public class DownloadPlugCmd extends BaseCommand {
	
	final void addDownloadState(PlugDownloadInfo downloadInfo, PlugInfo plugInfo) {
		PlugDownloadState plugDownloadState = new PlugDownloadState();
		plugDownloadState.setVersion(downloadInfo.getVersion());
		plugDownloadState.setPulgId(downloadInfo.getPlug_id());
		plugDownloadState.setPlug_name(plugInfo.getPlug_name());
		
		if(downloadInfo.getDiff() !=null && downloadInfo.getDiff().getMd5() != null) {
			plugDownloadState.setMd5(downloadInfo.getDiff().getMd5());
			plugDownloadState.setUrl(downloadInfo.getDiff().getUri());
		} else {
			plugDownloadState.setMd5(downloadInfo.getMd5());
			plugDownloadState.setUrl(downloadInfo.getUri());
		}
		DownloadStateStore.getInstance().saveState(plugDownloadState);
	}
	
	final void downloadComplete(final PlugDownloadInfo downloadInfo, final OnDownloadPlugListener listener) {
		DownloadRequest downloadRequest = new DownloadRequest();
		downloadRequest.setUrl(downloadInfo.getUri());
		downloadRequest.setDestPath(StoragePaths.DIR + downloadInfo.getMd5());
		downloadRequest.setMd5(downloadInfo.getMd5());
		
		DownloadManager.getInstance().download(PlugManager.getInstance().getContext(), downloadRequest,
				new DownloadPlugCmd$3(this, downloadInfo, listener));
	}
	
	final void downloadDiff(final PlugDownloadInfo downloadInfo, final MergeManager mergeHelper, final OnDownloadPlugListener listener) {
		
		final DownloadRequest downloadRequest = new DownloadRequest();
		downloadRequest.setUrl(downloadInfo.getDiff().getUri());
		downloadRequest.setDestPath(StoragePaths.DIR + downloadInfo.getDiff().getMd5());
		downloadRequest.setMd5(downloadInfo.getDiff().getMd5());
		
		DownloadManager.getInstance().download(PlugManager.getInstance().getContext(), downloadRequest,
				new DownloadPlugCmd$2(this, downloadInfo, listener, downloadRequest, mergeHelper));
	}
	
	public void downloadPlug(final PlugInfo plug, final OnDownloadPlugListener listener) {
		if(plug == null) {
			listener.onFailure("pluginfo is null");
			return;
		}
		DownloadPlugRequest downloadPlugRequest = new DownloadPlugRequest();
		downloadPlugRequest.setPlug_id(plug.getPlug_id());
		downloadPlugRequest.setVersion(plug.getVersion());
		downloadPlugRequest.setAlgorithm_diff("fbf");
		String identification = null;
		try {
			identification = PlugIdentifier.resolve(plug.getIdentification());
		} catch(Throwable t) {
			t.printStackTrace();
			StringWriter stringWriter = new StringWriter();
		    PrintWriter writer = new PrintWriter(stringWriter);
		    t.printStackTrace(writer);
			listener.onFailure(stringWriter.toString());
			return;
		}
		
		if(identification != null) {
			downloadPlugRequest.setIdentification(identification);
		}
		
		firePostCommand(com.bm.lib.common.android.config.AspectDefaults.local("http://api.plugservice.example/trust/v1/plugin/download.json"), downloadPlugRequest,
				new DownloadPlugCmd$1(this, listener, plug));
	}
}
