package com.zenlavia.trust.net;

import android.util.Log;

import com.zenlavia.trust.net.requests.SendDownloadInfoRequest;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.synebex.sv.MergeCallback;

class DownloadPlugCmd$2$1$1 implements MergeCallback {
	final DownloadPlugCmd$2$1 mergeThread;

	DownloadPlugCmd$2$1$1(DownloadPlugCmd$2$1 mergeThread) {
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
		SendDownloadInfoRequest request = new SendDownloadInfoRequest(
				mergeThread.parent.downloadInfo, "FAIL", mergeThread.url);
		request.setError_code("diff_failed");
		request.setError_msg(mesg);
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
		new DownloadPlugCmd$2$1$1$1(this, file).start();
	}
}
