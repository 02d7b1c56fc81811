package com.zenlavia.trust.net;

class CheckVersionCmd$1$4 implements Runnable {
	final CheckVersionCmd$1 parent;

	CheckVersionCmd$1$4(CheckVersionCmd$1 parent) {
		this.parent = parent;
	}

	public void run() {
		parent.listener.onFailure("Unknown_err_data", "无法获取数据");
	}
}
