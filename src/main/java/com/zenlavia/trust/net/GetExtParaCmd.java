/*
 * Posts a request for a plug-in's extra parameters and maps the parsed answer to one listener
 * call, posted to the command's handler as a small Runnable. A SUCCESS answer with a non-empty map
 * gives onSuccess, and one with an empty map gives onSuccessNull. Any other return_code goes to
 * ErrDetailNotifier. Transport failures and exceptions during handling become request_err.
 */
package com.zenlavia.trust.net;

import com.zenlavia.trust.net.listeners.OnGetExtParaListener;
import com.zenlavia.trust.net.requests.GetPlugInfoRequest;

import java.util.Map;

import org.synebex.merge.BaseCommand;
import org.synebex.merge.JsonParser;
import org.synebex.merge.Response;
import org.synebex.merge.ResultCallback;

/**
 * Fetches a plug-in's extra parameters; the listener is called on the main thread.
 */
public class GetExtParaCmd extends BaseCommand {

    public void getExtPara(GetPlugInfoRequest request, OnGetExtParaListener listener) {
        firePostCommand(com.bm.lib.common.android.config.AspectDefaults.local("https://api.plugin-service.example/trust/v1/plugin/extpara.json"), request,
                new ExtParaCallback(this, listener));
    }

	static class ExtParaCallback extends ResultCallback {
		final GetExtParaCmd cmd;

		final OnGetExtParaListener listener;

		ExtParaCallback(GetExtParaCmd cmd, OnGetExtParaListener listener) {
			super();
			this.cmd = cmd;
			this.listener = listener;
		}

		public void onFailure(int statusCode, Response response, String mesg) {
			cmd.mHandler.post(new RequestErrorNotifier(this, mesg));
		}

		public void onSuccess(int statusCode, Response response, String mesg) {
			try {
				ExtParaResponse structure = ((ExtParaResponse) new JsonParser()
						.fromJson(response.getResult(),
								ExtParaResponse.class));
				// A SUCCESS answer that lacks return_msg or its para map throws here. The catch
				// below then reports it as request_err.
				if ("SUCCESS".equals(structure.getReturn_code())) {
					Map<String, String> para = structure.getReturn_msg().getPara();
					// A map such as {"k": "v"} gives onSuccess, and {} gives onSuccessNull.
					if (para.size() > 0) {
						cmd.mHandler.post(new ExtParaNotifier(this, para));
						return;
					}
					cmd.mHandler.post(new NoExtParaNotifier(this));
					return;
				}
				cmd.mHandler.post(new ErrDetailNotifier(this, structure));
				return;
			} catch (Exception e) {
				e.printStackTrace();
				// toString rather than getMessage, so the text always names the exception class,
				// e.g. java.lang.NullPointerException, even when the exception's own message is
				// null.
				cmd.mHandler.post(new RequestErrorNotifier(this, e.toString()));
				return;
			}
		}
	}

	static class ExtParaNotifier implements Runnable {
		final ExtParaCallback parent;
		final Map<String, String> para;

		ExtParaNotifier(ExtParaCallback parent, Map<String, String> para) {
			this.parent = parent;
			this.para = para;
		}

		public void run() {
			parent.listener.onSuccess(para);
		}
	}

	static class NoExtParaNotifier implements Runnable {
		final ExtParaCallback parent;

		NoExtParaNotifier(ExtParaCallback parent) {
			this.parent = parent;
		}

		public void run() {
			parent.listener.onSuccessNull();
		}
	}

	static class ErrDetailNotifier implements Runnable {
		final ExtParaCallback parent;
		final ExtParaResponse structure;

		ErrDetailNotifier(ExtParaCallback parent, ExtParaResponse structure) {
			this.parent = parent;
			this.structure = structure;
		}

		public void run() {
			// err_detail is tested when the notifier runs, so a non-SUCCESS answer without it
			// becomes Unknown_err_data instead of throwing.
			if (structure.getErr_detail() != null) {
				parent.listener.onFailure(structure.getErr_detail().getErr_code(), structure.getErr_detail().getErr_msg());
			} else {
				parent.listener.onFailure("Unknown_err_data", "无法获取数据");
			}
		}
	}

	static class RequestErrorNotifier implements Runnable {
		final ExtParaCallback parent;
		final String mesg;

		RequestErrorNotifier(ExtParaCallback parent, String mesg) {
			this.parent = parent;
			this.mesg = mesg;
		}

		public void run() {
			parent.listener.onFailure("request_err", mesg);
		}
	}

	/** Answer of the extra-parameter query (same shape as ResponseStructure). */
	static class ExtParaResponse extends ResponseStructure {
	}
}
