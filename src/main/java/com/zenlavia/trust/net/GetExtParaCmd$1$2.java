package com.zenlavia.trust.net;

class GetExtParaCmd$1$2 implements Runnable {
	final GetExtParaCmd$1 parent;

	GetExtParaCmd$1$2(GetExtParaCmd$1 parent) {
		this.parent = parent;
	}

	public void run() {
		parent.listener.onSuccessNull();
	}
}
