package com.zenlavia.trust.net;

import java.util.Map;

class GetExtParaCmd$1$1 implements Runnable {
	final GetExtParaCmd$1 parent;
	final Map<String, String> para;

	GetExtParaCmd$1$1(GetExtParaCmd$1 parent, Map<String, String> para) {
		this.parent = parent;
		this.para = para;
	}

	public void run() {
		parent.listener.onSuccess(para);
	}
}
