package com.zenlavia.trust.net;

import android.util.Log;

import com.zenlavia.trust.data.PlugDownloadInfo;
import com.zenlavia.trust.data.PlugInfo;
import com.zenlavia.trust.net.listeners.OnDownloadPlugListener;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.synebex.merge.JsonParser;
import org.synebex.merge.Response;
import org.synebex.merge.ResultCallback;

class DownloadPlugCmd$1 extends ResultCallback {
	final DownloadPlugCmd cmd;

	final OnDownloadPlugListener listener;

	final PlugInfo plugInfo;

	DownloadPlugCmd$1(DownloadPlugCmd cmd, OnDownloadPlugListener listener, PlugInfo plugInfo) {
		super();
		this.cmd = cmd;
		this.listener = listener;
		this.plugInfo = plugInfo;
	}

	@Override
	public void onFailure(int statusCode, Response response, String mesg) {
		cmd.mHandler.post(new DownloadPlugCmd$1$4(this, mesg));
	}

	@Override
	public void onSuccess(int statusCode, Response response, String mesg) {
		try {
			if(response == null) {
				cmd.mHandler.post(new DownloadPlugCmd$1$1(this));
			} else {
				DownloadPlugCmd$ResponseStructure structure = (DownloadPlugCmd$ResponseStructure) new JsonParser()
						.fromJson(response.getResult(), DownloadPlugCmd$ResponseStructure.class);
				if("SUCCESS".equals(structure.getReturn_code())) {
					PlugDownloadInfo downloadInfo = structure.getReturn_msg();
					if(downloadInfo.getDiff() != null) {
						Log.e("test", downloadInfo.getDiff().getAlgorithm() + "ddd");
					}
					cmd.addDownloadState(downloadInfo, plugInfo);
					cmd.mHandler.post(new DownloadPlugCmd$1$2(this, downloadInfo));
				} else {
					cmd.mHandler.post(new DownloadPlugCmd$1$3(this, structure));
				}
			}
		} catch(Throwable t) {
			t.printStackTrace();
			StringWriter stringWriter = new StringWriter();
		    PrintWriter writer = new PrintWriter(stringWriter);
		    t.printStackTrace(writer);
			listener.onFailure(stringWriter.toString());
		}
	}
}
