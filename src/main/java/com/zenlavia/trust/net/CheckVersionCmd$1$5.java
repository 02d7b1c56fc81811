package com.zenlavia.trust.net;

class CheckVersionCmd$1$5 implements Runnable {
	final CheckVersionCmd$1 parent;
	final String mesg;

	CheckVersionCmd$1$5(CheckVersionCmd$1 parent, String mesg) {
		this.parent = parent;
		this.mesg = mesg;
	}

	public void run() {
		parent.listener.onFailure("request_err", mesg);
	}
}
