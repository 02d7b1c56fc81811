package com.zenlavia.trust.net;

import com.zenlavia.libdownload.data.DownloadRequest;
import com.zenlavia.trust.data.ShortLinksDownloadInfo;
import com.zenlavia.trust.net.listeners.OnDownloadPlugListener;

import org.osgi.framework.Bundle;
import org.synebex.sv.MergeManager;

/** Listens to the short link's patch download; a finished patch is merged with the installed bundle. */
class DownloadSLPlugCmd$1$3 extends OnDownloadPlugListener {
	final DownloadSLPlugCmd$1 outer;
	final ShortLinksDownloadInfo downloadInfo;
	final DownloadRequest patchDownloadData;
	final Bundle bundleOld;
	final MergeManager mergeHelper;

	DownloadSLPlugCmd$1$3(DownloadSLPlugCmd$1 outer, ShortLinksDownloadInfo downloadInfo, DownloadRequest patchDownloadData,
			Bundle bundleOld, MergeManager mergeHelper) {
		this.outer = outer;
		this.downloadInfo = downloadInfo;
		this.patchDownloadData = patchDownloadData;
		this.bundleOld = bundleOld;
		this.mergeHelper = mergeHelper;
	}

	@Override
	public void onSuccess(String tag, String filepath) {
		new DownloadSLPlugCmd$1$3$1(this, filepath, tag).start();
	}

	@Override
	public void onFailure(String err) {
		outer.listener.onFailure(err);
	}

	@Override
	public void onProgress(String tag, String filepath, long currentBytes, long totalBytes) {
		outer.listener.onProgress(tag, filepath, currentBytes, totalBytes);
	}
}
