package com.zenlavia.trust.net;

import com.zenlavia.trust.net.requests.SendDownloadInfoRequest;

/** Hands the merged package to the listener and reports the successful download. */
class DownloadPlugCmd$2$1$1$1 extends Thread {
	final DownloadPlugCmd$2$1$1 callback;
	final String file;

	DownloadPlugCmd$2$1$1$1(DownloadPlugCmd$2$1$1 callback, String file) {
		this.callback = callback;
		this.file = file;
	}

	public void run() {
		DownloadPlugCmd$2 download = callback.mergeThread.parent;
		download.listener.onSuccess(callback.mergeThread.url, file);
		SendDownloadInfoRequest request = new SendDownloadInfoRequest(download.downloadInfo, "SUCCESS", callback.mergeThread.url);
		request.setMd5(download.downloadInfo.getMd5());
		new SendDownloadInfoCmd().sendDownladInfo(request);
	}
}
