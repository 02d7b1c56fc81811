/*
 * Fetches a plugin package in two stages: a POST describes the wanted plugin, and the answer says
 * where to download either a patch or the complete package. DownloadInfoCallback parses that
 * answer, records the chosen file with DownloadStateStore and posts DownloadStarter to the
 * inherited mHandler, which picks downloadDiff or downloadComplete. Download listeners hand
 * finished files to worker threads that check the MD5. A patch is then merged with the installed
 * version, and the complete package is fetched if merging fails. Merge outcomes are reported to
 * the server through SendDownloadInfoCmd, and results reach the caller's OnDownloadPlugListener.
 */
package com.zenlavia.trust.net;

import android.util.Log;

import com.zenlavia.libdownload.data.DownloadRequest;
import com.zenlavia.libmerge.data.MergeInfo;
import com.zenlavia.trust.PlugManager;
import com.zenlavia.trust.data.PlugDownloadInfo;
import com.zenlavia.trust.data.PlugDownloadState;
import com.zenlavia.trust.data.PlugInfo;
import com.zenlavia.trust.net.listeners.OnDownloadPlugListener;
import com.zenlavia.trust.net.requests.DownloadPlugRequest;
import com.zenlavia.trust.net.requests.SendDownloadInfoRequest;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.synebex.merge.BaseCommand;
import org.synebex.merge.DownloadManager;
import org.synebex.merge.DownloadStateStore;
import org.synebex.merge.JsonParser;
import org.synebex.sv.Md5Utils;
import org.synebex.sv.MergeCallback;
import org.synebex.sv.MergeManager;
import org.synebex.merge.PlugIdentifier;
import org.synebex.merge.Response;
import org.synebex.merge.ResultCallback;
import org.synebex.merge.StoragePaths;

public class DownloadPlugCmd extends BaseCommand {
	
	/**
	 * Saves the file that DownloadStarter will request, using the same test: a diff with a
	 * non-null MD5 wins, so its MD5 and URL are stored. A diff without an MD5, or no diff at all,
	 * stores the full package's values.
	 */
	final void addDownloadState(PlugDownloadInfo downloadInfo, PlugInfo plugInfo) {
		PlugDownloadState plugDownloadState = new PlugDownloadState();
		plugDownloadState.setVersion(downloadInfo.getVersion());
		plugDownloadState.setPulgId(downloadInfo.getPlug_id());
		plugDownloadState.setPlug_name(plugInfo.getPlug_name());
		
		if(downloadInfo.getDiff() !=null && downloadInfo.getDiff().getMd5() != null) {
			plugDownloadState.setMd5(downloadInfo.getDiff().getMd5());
			plugDownloadState.setUrl(downloadInfo.getDiff().getUri());
		} else {
			plugDownloadState.setMd5(downloadInfo.getMd5());
			plugDownloadState.setUrl(downloadInfo.getUri());
		}
		DownloadStateStore.getInstance().saveState(plugDownloadState);
	}
	
	/**
	 * Saves the complete package in StoragePaths.DIR with its MD5 as the file name, the same path
	 * a successful merge writes, so both routes leave the package in one place.
	 */
	final void downloadComplete(final PlugDownloadInfo downloadInfo, final OnDownloadPlugListener listener) {
		DownloadRequest downloadRequest = new DownloadRequest();
		downloadRequest.setUrl(downloadInfo.getUri());
		downloadRequest.setDestPath(StoragePaths.DIR + downloadInfo.getMd5());
		downloadRequest.setMd5(downloadInfo.getMd5());
		
		DownloadManager.getInstance().download(PlugManager.getInstance().getContext(), downloadRequest,
				new CompleteDownloadListener(this, downloadInfo, listener));
	}
	
	/**
	 * The patch is saved under its own MD5. The request object is passed on because the merge
	 * later reads its destination path as the patch file.
	 */
	final void downloadDiff(final PlugDownloadInfo downloadInfo, final MergeManager mergeHelper, final OnDownloadPlugListener listener) {
		
		final DownloadRequest downloadRequest = new DownloadRequest();
		downloadRequest.setUrl(downloadInfo.getDiff().getUri());
		downloadRequest.setDestPath(StoragePaths.DIR + downloadInfo.getDiff().getMd5());
		downloadRequest.setMd5(downloadInfo.getDiff().getMd5());
		
		DownloadManager.getInstance().download(PlugManager.getInstance().getContext(), downloadRequest,
				new PatchDownloadListener(this, downloadInfo, listener, downloadRequest, mergeHelper));
	}
	
	/**
	 * A null plug fails at once with "pluginfo is null", and no request is sent.
	 */
	public void downloadPlug(final PlugInfo plug, final OnDownloadPlugListener listener) {
		if(plug == null) {
			listener.onFailure("pluginfo is null");
			return;
		}
		DownloadPlugRequest downloadPlugRequest = new DownloadPlugRequest();
		downloadPlugRequest.setPlug_id(plug.getPlug_id());
		downloadPlugRequest.setVersion(plug.getVersion());
		// Asks the server for patches made with the "fbf" diff algorithm, the same name the
		// short-link command sends.
		downloadPlugRequest.setAlgorithm_diff("fbf");
		String identification = null;
		// Resolving the identification may throw; any Throwable aborts the request, and the stack
		// trace becomes the failure message. A null result simply leaves the field unset.
		try {
			identification = PlugIdentifier.resolve(plug.getIdentification());
		} catch(Throwable t) {
			t.printStackTrace();
			StringWriter stringWriter = new StringWriter();
		    PrintWriter writer = new PrintWriter(stringWriter);
		    t.printStackTrace(writer);
			listener.onFailure(stringWriter.toString());
			return;
		}
		
		if(identification != null) {
			downloadPlugRequest.setIdentification(identification);
		}
		
		// The answer arrives in DownloadInfoCallback, which keeps this command, the listener and
		// the plug for the later steps.
		firePostCommand(com.bm.lib.common.android.config.AspectDefaults.local("http://api.plugservice.example/trust/v1/plugin/download.json"), downloadPlugRequest,
				new DownloadInfoCallback(this, listener, plug));
	}

	/**
	 * Receives the server's answer and wraps each outcome in a Runnable posted to mHandler, so
	 * listener calls run on the command's handler.
	 */
	static class DownloadInfoCallback extends ResultCallback {
		final DownloadPlugCmd cmd;

		final OnDownloadPlugListener listener;

		final PlugInfo plugInfo;

		DownloadInfoCallback(DownloadPlugCmd cmd, OnDownloadPlugListener listener, PlugInfo plugInfo) {
			super();
			this.cmd = cmd;
			this.listener = listener;
			this.plugInfo = plugInfo;
		}

		@Override
		public void onFailure(int statusCode, Response response, String mesg) {
			cmd.mHandler.post(new RequestErrorNotifier(this, mesg));
		}

		@Override
		public void onSuccess(int statusCode, Response response, String mesg) {
			try {
				if(response == null) {
					cmd.mHandler.post(new NullResponseNotifier(this));
				} else {
					DownloadInfoResponse structure = (DownloadInfoResponse) new JsonParser()
							.fromJson(response.getResult(), DownloadInfoResponse.class);
					// Only an exact, case-sensitive "SUCCESS" return_code counts as success; any
					// other code goes to ErrDetailNotifier.
					if("SUCCESS".equals(structure.getReturn_code())) {
						PlugDownloadInfo downloadInfo = structure.getReturn_msg();
						if(downloadInfo.getDiff() != null) {
							Log.e("test", downloadInfo.getDiff().getAlgorithm() + "ddd");
						}
						// The state is saved on the callback's thread, before the download is
						// posted.
						cmd.addDownloadState(downloadInfo, plugInfo);
						cmd.mHandler.post(new DownloadStarter(this, downloadInfo));
					} else {
						cmd.mHandler.post(new ErrDetailNotifier(this, structure));
					}
				}
			} catch(Throwable t) {
				// Parse errors, a SUCCESS answer without return_msg, or a failure while saving
				// state end here. Unlike the other branches, this one calls the listener directly
				// instead of through mHandler.
				t.printStackTrace();
				StringWriter stringWriter = new StringWriter();
			    PrintWriter writer = new PrintWriter(stringWriter);
			    t.printStackTrace(writer);
				listener.onFailure(stringWriter.toString());
			}
		}
	}

	/**
	 * Reports a successful call that delivered a null Response.
	 */
	static class NullResponseNotifier implements Runnable {
		final DownloadInfoCallback parent;

		NullResponseNotifier(DownloadInfoCallback parent) {
			this.parent = parent;
		}

		public void run() {
			parent.listener.onFailure("response is null");
		}
	}

	/** Starts the patch download when a patch is offered, else the complete package. */
	static class DownloadStarter implements Runnable {
		final DownloadInfoCallback parent;
		final PlugDownloadInfo downloadInfo;

		DownloadStarter(DownloadInfoCallback parent, PlugDownloadInfo downloadInfo) {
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

	/**
	 * Builds the failure text as "code:msg" from err_detail; for example, code "E1" and message
	 * "bad" give "E1:bad". Without err_detail the text is "Unknown_err_data".
	 */
	static class ErrDetailNotifier implements Runnable {
		final DownloadInfoCallback parent;
		final DownloadInfoResponse structure;

		ErrDetailNotifier(DownloadInfoCallback parent, DownloadInfoResponse structure) {
			this.parent = parent;
			this.structure = structure;
		}

		public void run() {
			if (structure.getErr_detail() != null) {
				parent.listener.onFailure(structure.getErr_detail().getErr_code() + ":" + structure.getErr_detail().getErr_msg());
			} else {
				parent.listener.onFailure("Unknown_err_data");
			}
		}
	}

	static class RequestErrorNotifier implements Runnable {
		final DownloadInfoCallback parent;
		final String mesg;

		RequestErrorNotifier(DownloadInfoCallback parent, String mesg) {
			this.parent = parent;
			this.mesg = mesg;
		}

		public void run() {
			parent.listener.onFailure(mesg);
		}
	}

	/** Listens to the patch download; a finished patch is checked and merged on its own thread. */
	static class PatchDownloadListener extends OnDownloadPlugListener {
		final DownloadPlugCmd cmd;
		final PlugDownloadInfo downloadInfo;
		final OnDownloadPlugListener listener;
		/**
		 * This is the patch request; the merge reads the patch from its destination path.
		 */
		final DownloadRequest patchDownloadData;
		final MergeManager mergeHelper;

		PatchDownloadListener(DownloadPlugCmd cmd, PlugDownloadInfo downloadInfo, OnDownloadPlugListener listener,
				DownloadRequest patchDownloadData, MergeManager mergeHelper) {
			this.cmd = cmd;
			this.downloadInfo = downloadInfo;
			this.listener = listener;
			this.patchDownloadData = patchDownloadData;
			this.mergeHelper = mergeHelper;
		}

		@Override
		public void onSuccess(String tag, String filepath) {
			// Verification and merging run on a new thread. The tag becomes that thread's url.
			new PatchMergeThread(this, filepath, tag).start();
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

	/**
	 * Checks the downloaded patch against the diff MD5, then asks MergeManager to rebuild the
	 * complete package. A failure before the merge ends the flow with a listener failure and no
	 * fallback download.
	 */
	static class PatchMergeThread extends Thread {
		final PatchDownloadListener parent;

		final String filePath;

		/**
		 * Holds the tag from the download callback, which is passed back to the listener and sent
		 * in the download report.
		 */
		final String url;

		PatchMergeThread(PatchDownloadListener parent, String filePath, String url) {
			super();
			this.parent = parent;
			this.filePath = filePath;
			this.url = url;
		}

		public void run() {
			try {
				if (!Md5Utils.verifyMd5(new File(filePath), parent.downloadInfo.getDiff()
						.getMd5())) {
					parent.listener.onFailure("download md5 verify fail");
					return;
				}
			} catch (Throwable t) {
				t.printStackTrace();
				StringWriter stringWriter = new StringWriter();
				PrintWriter writer = new PrintWriter(stringWriter);
				t.printStackTrace(writer);
				parent.listener.onFailure(stringWriter.toString());
				return;
			}

			// Rebuild the full package from the installed version and the downloaded patch
			MergeInfo info = new MergeInfo();
			// The merged file goes to the path downloadComplete would use, and it is given the
			// full package MD5 to verify against.
			info.setNewFilePath(StoragePaths.DIR + parent.downloadInfo.getMd5());
			info.setPatchFilePath(parent.patchDownloadData.getDestPath());
			info.setPatchFileVerifyMd5(parent.downloadInfo.getDiff().getMd5());
			info.setNewFileVerifyMd5(parent.downloadInfo.getMd5());

			try {
				// The base version is located from the diff's base_identification. If that lookup
				// throws, the merge is not attempted.
				info.setOldFilePath(PlugIdentifier.getOldFilePath(parent.downloadInfo
						.getDiff().getBase_identification()));
			} catch (Throwable t) {
				t.printStackTrace();
				StringWriter stringWriter = new StringWriter();
				PrintWriter writer = new PrintWriter(stringWriter);
				t.printStackTrace(writer);
				parent.listener.onFailure(stringWriter.toString());
				return;
			}
			parent.mergeHelper.merge(info, new PatchMergeCallback(this));
		}
	}

	/**
	 * Receives the merge result, and both outcomes end in a report to the server through
	 * SendDownloadInfoCmd.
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
				mergeThread.parent.cmd.downloadComplete(mergeThread.parent.downloadInfo,
						mergeThread.parent.listener);
			} catch (Throwable t) {
				t.printStackTrace();
				StringWriter stringWriter = new StringWriter();
				PrintWriter writer = new PrintWriter(stringWriter);
				t.printStackTrace(writer);
				mergeThread.parent.listener.onFailure("mergefile:" + mesg + "\nException:"
						+ stringWriter.toString());
			}
			Log.d("merge", mesg);
			// The FAIL report is sent whether or not the fallback download could be started. It
			// carries error_code "diff_failed" and the merge message.
			SendDownloadInfoRequest request = new SendDownloadInfoRequest(
					mergeThread.parent.downloadInfo, "FAIL", mergeThread.url);
			request.setError_code("diff_failed");
			request.setError_msg(mesg);
			// The report carries the patch MD5 when there is one, matching what addDownloadState
			// recorded.
			if ((mergeThread.parent.downloadInfo.getDiff() != null)
					&& (mergeThread.parent.downloadInfo.getDiff().getMd5() != null)) {
				request.setMd5(mergeThread.parent.downloadInfo.getDiff().getMd5());
			} else {
				request.setMd5(mergeThread.parent.downloadInfo.getMd5());
			}
			new SendDownloadInfoCmd().sendDownladInfo(request);
		}

		@Override
		public void onSuccess(String file) {
			Log.d("merge success", "merge success");
			// The listener call and the report run on a new thread instead of inside this merge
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
			download.listener.onSuccess(callback.mergeThread.url, file);
			SendDownloadInfoRequest request = new SendDownloadInfoRequest(download.downloadInfo, "SUCCESS", callback.mergeThread.url);
			// The full package MD5 is reported because the merged file is the complete package.
			request.setMd5(download.downloadInfo.getMd5());
			new SendDownloadInfoCmd().sendDownladInfo(request);
		}
	}

	/** Listens to the complete-package download; a finished file is checked on its own thread. */
	static class CompleteDownloadListener extends OnDownloadPlugListener {
		final DownloadPlugCmd cmd;
		final PlugDownloadInfo downloadInfo;
		final OnDownloadPlugListener listener;

		CompleteDownloadListener(DownloadPlugCmd cmd, PlugDownloadInfo downloadInfo, OnDownloadPlugListener listener) {
			this.cmd = cmd;
			this.downloadInfo = downloadInfo;
			this.listener = listener;
		}

		@Override
		public void onSuccess(String tag, String filepath) {
			new CompleteVerifyThread(this, filepath, tag).start();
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

	/**
	 * Checks the complete package against its MD5. A mismatch sends "download md5 verify fail",
	 * and any Throwable sends its stack trace.
	 */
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

		public void run() {
			try {
				if (!Md5Utils.verifyMd5(new File(filePath), parent.downloadInfo.getMd5())) {
					parent.listener.onFailure("download md5 verify fail");
					return;
				}
				// This call sits inside the try, so an exception thrown by the listener's
				// onSuccess is reported to the same listener as a failure.
				parent.listener.onSuccess(url, filePath);
			} catch (Throwable t) {
				t.printStackTrace();
				StringWriter stringWriter = new StringWriter();
				PrintWriter writer = new PrintWriter(stringWriter);
				t.printStackTrace(writer);
				parent.listener.onFailure(stringWriter.toString());
			}
		}
	}

	/** Answer of the download query: return_msg is the download description. */
	static class DownloadInfoResponse {
	    /**
	     * The class has no setters; its values come from the JSON parsing in DownloadInfoCallback.
	     */
	    private String return_code;
	    private PlugDownloadInfo return_msg;
	    /**
	     * err_detail is read only when return_code is not "SUCCESS".
	     */
	    private ResponseStructure.ErrDetail err_detail;

	    public String getReturn_code() {
	        return return_code;
	    }

	    public PlugDownloadInfo getReturn_msg() {
	        return return_msg;
	    }

	    public ResponseStructure.ErrDetail getErr_detail() {
	        return err_detail;
	    }
	}
}
