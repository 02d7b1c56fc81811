/*
 * Downloads the plugin behind a short link, optionally for an installed Bundle. The POST to the
 * given URL carries the bundle's version and the uppercase MD5 of its installed APK, and
 * ShortLinkCallback reads the answer. When a bundle exists and a patch with an MD5 is offered, the
 * patch is downloaded, checked and merged with the bundle's APK. Otherwise, or when merging fails,
 * the complete package is downloaded and checked. Merge outcomes are reported through
 * SendDownloadInfoCmd, and results go to the caller's OnDownloadPlugListener.
 */
package com.zenlavia.trust.net;

import android.util.Log;

import com.zenlavia.libdownload.data.DownloadRequest;
import com.zenlavia.libmerge.data.MergeInfo;
import com.zenlavia.trust.PlugManager;
import com.zenlavia.trust.data.PlugDownloadState;
import com.zenlavia.trust.data.ShortLinksDownloadInfo;
import com.zenlavia.trust.net.listeners.OnDownloadPlugListener;
import com.zenlavia.trust.net.requests.GetSLInfoRequest;
import com.zenlavia.trust.net.requests.SendDownloadInfoRequest;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.NoSuchAlgorithmException;

import org.osgi.framework.Bundle;
import org.synebex.merge.BaseCommand;
import org.synebex.merge.DownloadManager;
import org.synebex.merge.DownloadStateStore;
import org.synebex.merge.JsonParser;
import org.synebex.merge.Response;
import org.synebex.merge.ResultCallback;
import org.synebex.merge.StoragePaths;
import org.synebex.sv.Md5Utils;
import org.synebex.sv.MergeCallback;
import org.synebex.sv.MergeManager;

public class DownloadSLPlugCmd extends BaseCommand {

	/**
	 * Records the file about to be requested, using the identification as plug id and the package
	 * URI as plug name. The patch's MD5 and URL are stored when the diff has an MD5.
	 */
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

	/**
	 * Logs the exception and sends its full stack trace as the failure message. It runs on the
	 * caller's thread, not through mHandler.
	 */
	final void exceptionCallback(Exception e, OnDownloadPlugListener listener) {
		e.printStackTrace();
		StringWriter stringWriter = new StringWriter();
		PrintWriter writer = new PrintWriter(stringWriter);
		e.printStackTrace(writer);
		listener.onFailure(stringWriter.toString());
	}

	/**
	 * Without a bundle the request carries only the diff algorithm, and ShortLinkCallback then
	 * always chooses the complete package.
	 */
	public void downloadSLPlug(String url, Bundle bundle, OnDownloadPlugListener listener) {
		GetSLInfoRequest getSLInfoRequest = new GetSLInfoRequest();
		getSLInfoRequest.setAlgorithm_diff("fbf");
		if(bundle != null) {
			getSLInfoRequest.setVersion(bundle.getVersion());
			try {
				// The identification is the MD5 of the installed APK file at sourceDir,
				// uppercased. A read or digest error aborts before any request is sent.
				getSLInfoRequest.setIdentification(Md5Utils.computeMd5(new File(bundle.getPackageInfo().applicationInfo.sourceDir)).toUpperCase());
			} catch (IOException e) {
				exceptionCallback(e, listener);
				return;
			} catch (NoSuchAlgorithmException e) {
				exceptionCallback(e, listener);
				return;
			}
		}
		// url is the short link itself. The bundle travels with the callback for the later merge.
		firePostCommand(url, getSLInfoRequest, new ShortLinkCallback(this, bundle, listener));
	}

	/** Reads the short link's answer and downloads the patch (when a bundle is installed) or the package. */
	static class ShortLinkCallback extends ResultCallback {
		final DownloadSLPlugCmd cmd;
		final Bundle bundle;
		final OnDownloadPlugListener listener;

		ShortLinkCallback(DownloadSLPlugCmd cmd, Bundle bundle, OnDownloadPlugListener listener) {
			this.cmd = cmd;
			this.bundle = bundle;
			this.listener = listener;
		}

		/**
		 * This nested answer type shadows the package-level ResponseStructure, so its ErrDetail is
		 * named in full. Its fields are read directly because the class has no getters.
		 */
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
				// A null response throws here and, like any parse error, reaches exceptionCallback
				// directly.
				final ResponseStructure structure = (ResponseStructure) new JsonParser()
						.fromJson(response.getResult(), ResponseStructure.class);
				// Success needs both the exact "SUCCESS" code and a return_msg. Otherwise the
				// failure text is "code:msg" from err_detail or "Unknown_err_data", delivered
				// through mHandler.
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
				// Unlike DownloadPlugCmd, the state is saved and the download started directly on
				// the callback's thread. The patch route also needs an installed bundle, because
				// the merge reads the bundle's APK as the old file.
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

		/**
		 * Saves the complete package in StoragePaths.DIR under its MD5, the same path a merge
		 * writes. This is also the fallback after a failed merge.
		 */
		final void downloadComplete(ShortLinksDownloadInfo info) {
			DownloadRequest request = new DownloadRequest();
			request.setUrl(info.getUri());
			request.setDestPath(StoragePaths.DIR + info.getMd5());
			request.setMd5(info.getMd5());
			DownloadManager.getInstance().download(PlugManager.getInstance().getContext(), request,
					new CompleteDownloadListener(this, info));
		}

		/**
		 * Saves the patch under its own MD5, and creates the MergeManager now for use once the
		 * patch arrives.
		 */
		final void downloadDiff(ShortLinksDownloadInfo info) {
			DownloadRequest request = new DownloadRequest();
			request.setUrl(info.getDiff().getUri());
			request.setDestPath(StoragePaths.DIR + info.getDiff().getMd5());
			request.setMd5(info.getDiff().getMd5());
			DownloadManager.getInstance().download(PlugManager.getInstance().getContext(), request,
					new PatchDownloadListener(this, info, request, bundle, new MergeManager(PlugManager.getInstance().getContext())));
		}
	}

	/** Listens to the short link's patch download; a finished patch is merged with the installed bundle. */
	static class PatchDownloadListener extends OnDownloadPlugListener {
		final ShortLinkCallback outer;
		final ShortLinksDownloadInfo downloadInfo;
		final DownloadRequest patchDownloadData;
		/**
		 * The installed bundle whose APK is the merge's old file; it is non-null here because
		 * downloadDiff is only reached with a bundle.
		 */
		final Bundle bundleOld;
		final MergeManager mergeHelper;

		PatchDownloadListener(ShortLinkCallback outer, ShortLinksDownloadInfo downloadInfo, DownloadRequest patchDownloadData,
				Bundle bundleOld, MergeManager mergeHelper) {
			this.outer = outer;
			this.downloadInfo = downloadInfo;
			this.patchDownloadData = patchDownloadData;
			this.bundleOld = bundleOld;
			this.mergeHelper = mergeHelper;
		}

		@Override
		public void onSuccess(String tag, String filepath) {
			// Verification and merging run on a new thread, and the tag becomes that thread's url.
			new PatchMergeThread(this, filepath, tag).start();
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

	/**
	 * Checks the patch MD5, then merges the patch with the installed APK. A mismatch or an
	 * exception reports a failure without falling back to the complete package.
	 */
	static class PatchMergeThread extends Thread {
		final PatchDownloadListener parent;

		final String filePath;

		final String url;

		PatchMergeThread(PatchDownloadListener parent, String filePath, String url) {
			super();
			this.parent = parent;
			this.filePath = filePath;
			this.url = url;
		}

		public void run() {
			try {
				if (!Md5Utils.verifyMd5(new File(filePath), parent.downloadInfo.getDiff().getMd5())) {
					parent.outer.listener.onFailure("download md5 verify fail");
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
				StringWriter stringWriter = new StringWriter();
				PrintWriter writer = new PrintWriter(stringWriter);
				e.printStackTrace(writer);
				parent.outer.listener.onFailure(stringWriter.toString());
				return;
			}

			// Rebuild the full package from the installed bundle and the downloaded patch
			MergeInfo info = new MergeInfo();
			info.setNewFilePath(StoragePaths.DIR + parent.downloadInfo.getMd5());
			info.setPatchFilePath(parent.patchDownloadData.getDestPath());
			info.setPatchFileVerifyMd5(parent.downloadInfo.getDiff().getMd5());
			info.setNewFileVerifyMd5(parent.downloadInfo.getMd5());
			info.setOldFilePath(parent.bundleOld.getPackageInfo().applicationInfo.sourceDir);

			parent.mergeHelper.merge(info, new PatchMergeCallback(this));
		}
	}

	/**
	 * Handles the merge result: a failure restarts as a complete download, and both outcomes are
	 * reported.
	 */
	static class PatchMergeCallback implements MergeCallback {
		final PatchMergeThread mergeThread;

		PatchMergeCallback(PatchMergeThread mergeThread) {
			this.mergeThread = mergeThread;
		}

		@Override
		public void onFail(String mesg) {
			// Merging failed: fall back to downloading the complete package
			try {
				mergeThread.parent.outer.downloadComplete(mergeThread.parent.downloadInfo);
			} catch (Exception e) {
				e.printStackTrace();
				StringWriter stringWriter = new StringWriter();
				PrintWriter writer = new PrintWriter(stringWriter);
				e.printStackTrace(writer);
				mergeThread.parent.outer.listener.onFailure("mergefile:" + mesg + "\nException:" + stringWriter.toString());
			}
			Log.d("merge", mesg);
			// The FAIL report with error_code "diff_failed" is sent even when starting the
			// fallback download threw.
			SendDownloadInfoRequest request = new SendDownloadInfoRequest(mergeThread.parent.downloadInfo, "FAIL", mergeThread.url);
			request.setError_code("diff_failed");
			request.setError_msg(mesg);
			// This is only reached through downloadDiff, which requires a patch MD5, so the patch
			// MD5 is the one reported.
			if(mergeThread.parent.downloadInfo.getDiff().getMd5() != null) {
				request.setMd5(mergeThread.parent.downloadInfo.getDiff().getMd5());
			} else {
				request.setMd5(mergeThread.parent.downloadInfo.getMd5());
			}

			SendDownloadInfoCmd cmd = new SendDownloadInfoCmd();
			cmd.sendDownladInfo(request);
		}

		@Override
		public void onSuccess(String file) {
			Log.d("merge success", "merge success");
			// Hands off to MergeSuccessThread so the listener is called outside the merge
			// callback.
			new MergeSuccessThread(this, file).start();
		}
	}

	/** Hands the merged package to the listener and reports the successful download. */
	static class MergeSuccessThread extends Thread {
		final PatchMergeCallback callback;
		final String file;

		MergeSuccessThread(PatchMergeCallback callback, String file) {
			this.callback = callback;
			this.file = file;
		}

		public void run() {
			PatchDownloadListener download = callback.mergeThread.parent;
			download.outer.listener.onSuccess(callback.mergeThread.url, file);
			SendDownloadInfoRequest request = new SendDownloadInfoRequest(download.downloadInfo, "SUCCESS", callback.mergeThread.url);
			// Reports the full package MD5, since the merged file is the complete package.
			request.setMd5(download.downloadInfo.getMd5());
			new SendDownloadInfoCmd().sendDownladInfo(request);
		}
	}

	/** Listens to the short link's complete-package download. */
	static class CompleteDownloadListener extends OnDownloadPlugListener {
		final ShortLinkCallback outer;
		final ShortLinksDownloadInfo downloadInfo;

		CompleteDownloadListener(ShortLinkCallback outer, ShortLinksDownloadInfo downloadInfo) {
			this.outer = outer;
			this.downloadInfo = downloadInfo;
		}

		@Override
		public void onSuccess(String tag, String filepath) {
			new CompleteVerifyThread(this, filepath, tag).start();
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

	static class CompleteVerifyThread extends Thread {
		final CompleteDownloadListener parent;

		final String filePath;

		final String url;

		CompleteVerifyThread(CompleteDownloadListener parent, String filePath, String url) {
			super();
			this.parent = parent;
			this.filePath = filePath;
			this.url = url;
		}

		/**
		 * A mismatch sends "download md5 verify fail". An exception, including one thrown by the
		 * listener's onSuccess, sends its stack trace to the same listener.
		 */
		public void run() {
			try {
				if (!Md5Utils.verifyMd5(new File(filePath), parent.downloadInfo.getMd5())) {
					parent.outer.listener.onFailure("download md5 verify fail");
				} else {
					parent.outer.listener.onSuccess(url, filePath);
				}
			} catch (Exception e) {
				e.printStackTrace();
				StringWriter stringWriter = new StringWriter();
				PrintWriter writer = new PrintWriter(stringWriter);
				e.printStackTrace(writer);
				parent.outer.listener.onFailure(stringWriter.toString());
			}
		}
	}
}
