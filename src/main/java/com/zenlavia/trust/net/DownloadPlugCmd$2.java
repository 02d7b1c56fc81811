package com.zenlavia.trust.net;

import com.zenlavia.libdownload.data.DownloadRequest;
import com.zenlavia.trust.data.PlugDownloadInfo;
import com.zenlavia.trust.net.listeners.OnDownloadPlugListener;

import org.synebex.sv.MergeManager;

/** Listens to the patch download; a finished patch is checked and merged on its own thread. */
class DownloadPlugCmd$2 extends OnDownloadPlugListener {
	final DownloadPlugCmd cmd;
	final PlugDownloadInfo downloadInfo;
	final OnDownloadPlugListener listener;
	final DownloadRequest patchDownloadData;
	final MergeManager mergeHelper;

	DownloadPlugCmd$2(DownloadPlugCmd cmd, PlugDownloadInfo downloadInfo, OnDownloadPlugListener listener,
			DownloadRequest patchDownloadData, MergeManager mergeHelper) {
		this.cmd = cmd;
		this.downloadInfo = downloadInfo;
		this.listener = listener;
		this.patchDownloadData = patchDownloadData;
		this.mergeHelper = mergeHelper;
	}

	@Override
	public void onSuccess(String tag, String filepath) {
		new DownloadPlugCmd$2$1(this, filepath, tag).start();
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
