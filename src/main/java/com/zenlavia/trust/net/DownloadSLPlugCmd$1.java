package com.zenlavia.trust.net;

import com.zenlavia.libdownload.data.DownloadRequest;
import com.zenlavia.trust.PlugManager;
import com.zenlavia.trust.data.ShortLinksDownloadInfo;
import com.zenlavia.trust.net.listeners.OnDownloadPlugListener;

import org.osgi.framework.Bundle;
import org.synebex.merge.DownloadManager;
import org.synebex.merge.JsonParser;
import org.synebex.merge.Response;
import org.synebex.merge.ResultCallback;
import org.synebex.merge.StoragePaths;
import org.synebex.sv.MergeManager;

/** Reads the short link's answer and downloads the patch (when a bundle is installed) or the package. */
class DownloadSLPlugCmd$1 extends ResultCallback {
	final DownloadSLPlugCmd cmd;
	final Bundle bundle;
	final OnDownloadPlugListener listener;

	DownloadSLPlugCmd$1(DownloadSLPlugCmd cmd, Bundle bundle, OnDownloadPlugListener listener) {
		this.cmd = cmd;
		this.bundle = bundle;
		this.listener = listener;
	}

	static class ResponseStructure {
		private String return_code;
		private ShortLinksDownloadInfo return_msg;
		private com.zenlavia.trust.net.ResponseStructure.ErrDetail err_detail;
	}

	@Override
	public void onFailure(int statusCode, Response response, final String mesg) {
		cmd.mHandler.post(new Runnable() {
			public void run() {
				listener.onFailure(mesg);
			}
		});
	}

	@Override
	public void onSuccess(int statusCode, Response response, String mesg) {
		try {
			final ResponseStructure structure = (ResponseStructure) new JsonParser()
					.fromJson(response.getResult(), ResponseStructure.class);
			if (!"SUCCESS".equals(structure.return_code) || structure.return_msg == null) {
				final String err = structure.err_detail != null
						? structure.err_detail.getErr_code() + ":" + structure.err_detail.getErr_msg() : "Unknown_err_data";
				cmd.mHandler.post(new Runnable() {
					public void run() {
						listener.onFailure(err);
					}
				});
				return;
			}
			final ShortLinksDownloadInfo info = structure.return_msg;
			cmd.addDownloadState(info);
			if (bundle != null && info.getDiff() != null && info.getDiff().getMd5() != null) {
				downloadDiff(info);
			} else {
				downloadComplete(info);
			}
		} catch (Exception e) {
			cmd.exceptionCallback(e, listener);
		}
	}

	final void downloadComplete(ShortLinksDownloadInfo info) {
		DownloadRequest request = new DownloadRequest();
		request.setUrl(info.getUri());
		request.setDestPath(StoragePaths.DIR + info.getMd5());
		request.setMd5(info.getMd5());
		DownloadManager.getInstance().download(PlugManager.getInstance().getContext(), request,
				new DownloadSLPlugCmd$1$4(this, info));
	}

	final void downloadDiff(ShortLinksDownloadInfo info) {
		DownloadRequest request = new DownloadRequest();
		request.setUrl(info.getDiff().getUri());
		request.setDestPath(StoragePaths.DIR + info.getDiff().getMd5());
		request.setMd5(info.getDiff().getMd5());
		DownloadManager.getInstance().download(PlugManager.getInstance().getContext(), request,
				new DownloadSLPlugCmd$1$3(this, info, request, bundle, new MergeManager(PlugManager.getInstance().getContext())));
	}
}
