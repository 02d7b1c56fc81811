package com.zenlavia.trust.net;

class DownloadPlugCmd$1$1 implements Runnable {
	final DownloadPlugCmd$1 parent;

	DownloadPlugCmd$1$1(DownloadPlugCmd$1 parent) {
		this.parent = parent;
	}

	public void run() {
		parent.listener.onFailure("response is null");
	}
}
