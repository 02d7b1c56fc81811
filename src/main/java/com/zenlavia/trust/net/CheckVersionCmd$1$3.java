package com.zenlavia.trust.net;

class CheckVersionCmd$1$3 implements Runnable {
	final CheckVersionCmd$1 parent;
	final CheckVersionCmd$ResponseStructure structure;

	CheckVersionCmd$1$3(CheckVersionCmd$1 parent, CheckVersionCmd$ResponseStructure structure) {
		this.parent = parent;
		this.structure = structure;
	}

	public void run() {
		parent.listener.onFailure(structure.getErr_detail().getErr_code(), structure.getErr_detail().getErr_msg());
	}
}
