package com.zenlavia.trust.net;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.synebex.sv.Md5Utils;

class DownloadPlugCmd$3$1 extends Thread {
	final DownloadPlugCmd$3 parent;

	final String filePath;

	final String url;

	DownloadPlugCmd$3$1(DownloadPlugCmd$3 parent, String filePath, String url) {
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
