package com.zenlavia.trust.net;

import com.zenlavia.libmerge.data.MergeInfo;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.synebex.sv.Md5Utils;
import org.synebex.merge.PlugIdentifier;
import org.synebex.merge.StoragePaths;

class DownloadPlugCmd$2$1 extends Thread {
	final DownloadPlugCmd$2 parent;

	final String filePath;

	final String url;

	DownloadPlugCmd$2$1(DownloadPlugCmd$2 parent, String filePath, String url) {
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
		info.setNewFilePath(StoragePaths.DIR + parent.downloadInfo.getMd5());
		info.setPatchFilePath(parent.patchDownloadData.getDestPath());
		info.setPatchFileVerifyMd5(parent.downloadInfo.getDiff().getMd5());
		info.setNewFileVerifyMd5(parent.downloadInfo.getMd5());

		try {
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
		parent.mergeHelper.merge(info, new DownloadPlugCmd$2$1$1(this));
	}
}
