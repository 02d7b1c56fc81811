package com.zenlavia.trust.net;

import com.zenlavia.libmerge.data.MergeInfo;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.synebex.sv.Md5Utils;
import org.synebex.merge.StoragePaths;

class DownloadSLPlugCmd$1$3$1 extends Thread {
	final DownloadSLPlugCmd$1$3 parent;

	final String filePath;

	final String url;

	DownloadSLPlugCmd$1$3$1(DownloadSLPlugCmd$1$3 parent, String filePath, String url) {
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

		parent.mergeHelper.merge(info, new DownloadSLPlugCmd$1$3$1$1(this));
	}
}
