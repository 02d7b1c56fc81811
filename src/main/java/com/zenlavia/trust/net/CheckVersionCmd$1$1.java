package com.zenlavia.trust.net;

import com.zenlavia.trust.data.PlugInfo;

import java.util.List;

class CheckVersionCmd$1$1 implements Runnable {
	final CheckVersionCmd$1 parent;
	final List<PlugInfo> list;

	CheckVersionCmd$1$1(CheckVersionCmd$1 parent, List<PlugInfo> list) {
		this.parent = parent;
		this.list = list;
	}

	public void run() {
		parent.listener.onNewVersion(list);
	}
}
