package com.zenlavia.trust.net;

import com.zenlavia.trust.data.PlugDownloadInfo;
import com.zenlavia.trust.net.listeners.OnDownloadPlugListener;

/** Listens to the complete-package download; a finished file is checked on its own thread. */
class DownloadPlugCmd$3 extends OnDownloadPlugListener {
	final DownloadPlugCmd cmd;
	final PlugDownloadInfo downloadInfo;
	final OnDownloadPlugListener listener;

	DownloadPlugCmd$3(DownloadPlugCmd cmd, PlugDownloadInfo downloadInfo, OnDownloadPlugListener listener) {
		this.cmd = cmd;
		this.downloadInfo = downloadInfo;
		this.listener = listener;
	}

	@Override
	public void onSuccess(String tag, String filepath) {
		new DownloadPlugCmd$3$1(this, filepath, tag).start();
	}

	@Override
	public void onFailure(String err) {
		listener.onFailure(err);
	}

	@Override
	public void onProgress(String tag, String filepath, long currentBytes, long totalBytes) {
		listener.onProgress(tag, filepath, currentBytes, totalBytes);
	}
}
