package com.zenlavia.trust.net;

import com.zenlavia.trust.net.requests.SendDownloadInfoRequest;

/** Hands the merged package to the listener and reports the successful download. */
class DownloadSLPlugCmd$1$3$1$1$1 extends Thread {
	final DownloadSLPlugCmd$1$3$1$1 callback;
	final String file;

	DownloadSLPlugCmd$1$3$1$1$1(DownloadSLPlugCmd$1$3$1$1 callback, String file) {
		this.callback = callback;
		this.file = file;
	}

	public void run() {
		DownloadSLPlugCmd$1$3 download = callback.mergeThread.parent;
		download.outer.listener.onSuccess(callback.mergeThread.url, file);
		SendDownloadInfoRequest request = new SendDownloadInfoRequest(download.downloadInfo, "SUCCESS", callback.mergeThread.url);
		request.setMd5(download.downloadInfo.getMd5());
		new SendDownloadInfoCmd().sendDownladInfo(request);
	}
}
