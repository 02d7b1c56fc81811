package com.zenlavia.trust.net;

import com.zenlavia.trust.data.ShortLinksDownloadInfo;
import com.zenlavia.trust.net.listeners.OnDownloadPlugListener;

/** Listens to the short link's complete-package download. */
class DownloadSLPlugCmd$1$4 extends OnDownloadPlugListener {
	final DownloadSLPlugCmd$1 outer;
	final ShortLinksDownloadInfo downloadInfo;

	DownloadSLPlugCmd$1$4(DownloadSLPlugCmd$1 outer, ShortLinksDownloadInfo downloadInfo) {
		this.outer = outer;
		this.downloadInfo = downloadInfo;
	}

	@Override
	public void onSuccess(String tag, String filepath) {
		new DownloadSLPlugCmd$1$4$1(this, filepath, tag).start();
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
