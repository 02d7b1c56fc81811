package com.zenlavia.trust.net;

class GetExtParaCmd$1$3 implements Runnable {
	final GetExtParaCmd$1 parent;
	final GetExtParaCmd$ResponseStructure structure;

	GetExtParaCmd$1$3(GetExtParaCmd$1 parent, GetExtParaCmd$ResponseStructure structure) {
		this.parent = parent;
		this.structure = structure;
	}

	public void run() {
		if (structure.getErr_detail() != null) {
			parent.listener.onFailure(structure.getErr_detail().getErr_code(), structure.getErr_detail().getErr_msg());
		} else {
			parent.listener.onFailure("Unknown_err_data", "无法获取数据");
		}
	}
}
