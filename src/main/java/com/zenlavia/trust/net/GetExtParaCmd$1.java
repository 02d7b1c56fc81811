package com.zenlavia.trust.net;

import com.zenlavia.trust.net.listeners.OnGetExtParaListener;

import java.util.Map;

import org.synebex.merge.JsonParser;
import org.synebex.merge.Response;
import org.synebex.merge.ResultCallback;

class GetExtParaCmd$1 extends ResultCallback {
	final GetExtParaCmd cmd;

	final OnGetExtParaListener listener;

	GetExtParaCmd$1(GetExtParaCmd cmd, OnGetExtParaListener listener) {
		super();
		this.cmd = cmd;
		this.listener = listener;
	}

	public void onFailure(int statusCode, Response response, String mesg) {
		cmd.mHandler.post(new GetExtParaCmd$1$4(this, mesg));
	}

	public void onSuccess(int statusCode, Response response, String mesg) {
		try {
			GetExtParaCmd$ResponseStructure structure = ((GetExtParaCmd$ResponseStructure) new JsonParser()
					.fromJson(response.getResult(),
							GetExtParaCmd$ResponseStructure.class));
			if ("SUCCESS".equals(structure.getReturn_code())) {
				Map<String, String> para = structure.getReturn_msg().getPara();
				if (para.size() > 0) {
					cmd.mHandler.post(new GetExtParaCmd$1$1(this, para));
					return;
				}
				cmd.mHandler.post(new GetExtParaCmd$1$2(this));
				return;
			}
			cmd.mHandler.post(new GetExtParaCmd$1$3(this, structure));
			return;
		} catch (Exception e) {
			e.printStackTrace();
			cmd.mHandler.post(new GetExtParaCmd$1$4(this, e.toString()));
			return;
		}
	}
}
