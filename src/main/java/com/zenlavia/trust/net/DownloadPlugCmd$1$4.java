package com.zenlavia.trust.net;

class DownloadPlugCmd$1$4 implements Runnable {
	final DownloadPlugCmd$1 parent;
	final String mesg;

	DownloadPlugCmd$1$4(DownloadPlugCmd$1 parent, String mesg) {
		this.parent = parent;
		this.mesg = mesg;
	}

	public void run() {
		parent.listener.onFailure(mesg);
	}
}
