package com.zenlavia.trust.net;

class GetExtParaCmd$1$4 implements Runnable {
	final GetExtParaCmd$1 parent;
	final String mesg;

	GetExtParaCmd$1$4(GetExtParaCmd$1 parent, String mesg) {
		this.parent = parent;
		this.mesg = mesg;
	}

	public void run() {
		parent.listener.onFailure("request_err", mesg);
	}
}
