package com.zenlavia.trust.net;

class CheckVersionCmd$1$2 implements Runnable {
	final CheckVersionCmd$1 parent;

	CheckVersionCmd$1$2(CheckVersionCmd$1 parent) {
		this.parent = parent;
	}

	public void run() {
		parent.listener.onNoNewVersion();
	}
}
