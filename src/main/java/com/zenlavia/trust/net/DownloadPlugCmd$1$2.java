package com.zenlavia.trust.net;

import com.zenlavia.trust.PlugManager;
import com.zenlavia.trust.data.PlugDownloadInfo;

import org.synebex.sv.MergeManager;

/** Starts the patch download when a patch is offered, else the complete package. */
class DownloadPlugCmd$1$2 implements Runnable {
	final DownloadPlugCmd$1 parent;
	final PlugDownloadInfo downloadInfo;

	DownloadPlugCmd$1$2(DownloadPlugCmd$1 parent, PlugDownloadInfo downloadInfo) {
		this.parent = parent;
		this.downloadInfo = downloadInfo;
	}

	public void run() {
		if (downloadInfo.getDiff() != null && downloadInfo.getDiff().getMd5() != null) {
			parent.cmd.downloadDiff(downloadInfo, new MergeManager(PlugManager.getInstance().getContext()), parent.listener);
		} else {
			parent.cmd.downloadComplete(downloadInfo, parent.listener);
		}
	}
}
