package com.zenlavia.trust.net;

class DownloadPlugCmd$1$3 implements Runnable {
	final DownloadPlugCmd$1 parent;
	final DownloadPlugCmd$ResponseStructure structure;

	DownloadPlugCmd$1$3(DownloadPlugCmd$1 parent, DownloadPlugCmd$ResponseStructure structure) {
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
