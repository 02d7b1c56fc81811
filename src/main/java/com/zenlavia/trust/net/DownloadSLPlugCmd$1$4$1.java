package com.zenlavia.trust.net;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.synebex.sv.Md5Utils;

class DownloadSLPlugCmd$1$4$1 extends Thread {
	final DownloadSLPlugCmd$1$4 parent;

	final String filePath;

	final String url;

	DownloadSLPlugCmd$1$4$1(DownloadSLPlugCmd$1$4 parent, String filePath, String url) {
		super();
		this.parent = parent;
		this.filePath = filePath;
		this.url = url;
	}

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
