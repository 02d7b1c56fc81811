package com.zenlavia.trust.net;

import com.zenlavia.trust.data.PlugDownloadState;
import com.zenlavia.trust.data.ShortLinksDownloadInfo;
import com.zenlavia.trust.net.listeners.OnDownloadPlugListener;
import com.zenlavia.trust.net.requests.GetSLInfoRequest;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.NoSuchAlgorithmException;

import org.osgi.framework.Bundle;
import org.synebex.merge.BaseCommand;
import org.synebex.merge.DownloadStateStore;
import org.synebex.sv.Md5Utils;

public class DownloadSLPlugCmd extends BaseCommand {

	final void addDownloadState(ShortLinksDownloadInfo downloadInfo) {
		PlugDownloadState plugDownloadState = new PlugDownloadState();
		plugDownloadState.setVersion(downloadInfo.getVersion());
		plugDownloadState.setPulgId(downloadInfo.getIdentification());
		plugDownloadState.setPlug_name(downloadInfo.getUri());

		if(downloadInfo.getDiff() != null && downloadInfo.getDiff().getMd5() !=null) {
			plugDownloadState.setMd5(downloadInfo.getDiff().getMd5());
			plugDownloadState.setUrl(downloadInfo.getDiff().getUri());
		} else {
			plugDownloadState.setMd5(downloadInfo.getMd5());
			plugDownloadState.setUrl(downloadInfo.getUri());
		}
		DownloadStateStore.getInstance().saveState(plugDownloadState);
	}

	final void exceptionCallback(Exception e, OnDownloadPlugListener listener) {
		e.printStackTrace();
		StringWriter stringWriter = new StringWriter();
		PrintWriter writer = new PrintWriter(stringWriter);
		e.printStackTrace(writer);
		listener.onFailure(stringWriter.toString());
	}

	public void downloadSLPlug(String url, Bundle bundle, OnDownloadPlugListener listener) {
		GetSLInfoRequest getSLInfoRequest = new GetSLInfoRequest();
		getSLInfoRequest.setAlgorithm_diff("fbf");
		if(bundle != null) {
			getSLInfoRequest.setVersion(bundle.getVersion());
			try {
				getSLInfoRequest.setIdentification(Md5Utils.computeMd5(new File(bundle.getPackageInfo().applicationInfo.sourceDir)).toUpperCase());
			} catch (IOException e) {
				exceptionCallback(e, listener);
				return;
			} catch (NoSuchAlgorithmException e) {
				exceptionCallback(e, listener);
				return;
			}
		}
		firePostCommand(url, getSLInfoRequest, new DownloadSLPlugCmd$1(this, bundle, listener));
	}
}
