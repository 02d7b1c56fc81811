package com.zenlavia.trust.net;

import com.zenlavia.trust.net.listeners.OnCheckVersionListener;

import org.synebex.merge.JsonParser;
import org.synebex.merge.Response;
import org.synebex.merge.ResultCallback;

class CheckVersionCmd$1 extends ResultCallback {
	final CheckVersionCmd cmd;

	final OnCheckVersionListener listener;

	CheckVersionCmd$1(CheckVersionCmd cmd, OnCheckVersionListener listener) {
		super();
		this.cmd = cmd;
		this.listener = listener;
	}

	public void onFailure(int statusCode, Response response, String mesg) {
		cmd.mHandler.post(new CheckVersionCmd$1$5(this, mesg));
	}

	public void onSuccess(int statusCode, Response response, String mesg) {
		try {
			CheckVersionCmd$ResponseStructure structure = ((CheckVersionCmd$ResponseStructure) new JsonParser()
					.fromJson(response.getResult(), CheckVersionCmd$ResponseStructure.class));
			if (("SUCCESS").equals(structure.getReturn_code())
					&& (structure.getReturn_msg() != null)
					&& (structure.getReturn_msg().records_number > 0)) {
				cmd.mHandler.post(new CheckVersionCmd$1$1(this, structure.getReturn_msg()
						.getList()));
				return;
			}
			if ((structure.getReturn_msg() != null)
					&& (structure.getReturn_msg().getRecords_number() == 0)) {
				cmd.mHandler.post(new CheckVersionCmd$1$2(this));
				return;
			}
			if (structure.getErr_detail() != null) {
				cmd.mHandler.post(new CheckVersionCmd$1$3(this, structure));
				return;
			}
			cmd.mHandler.post(new CheckVersionCmd$1$4(this));
		} catch (Throwable e) {
			e.printStackTrace();
			cmd.mHandler.post(new CheckVersionCmd$1$5(this, e.getMessage()));
		}
	}
}
