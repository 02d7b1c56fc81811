/*
 * Posts a version-check request and turns the answer into exactly one listener call. The callback
 * parses the JSON into CheckVersionResponse, picks a Runnable notifier and posts it to the
 * command's handler. Each notifier holds only what it passes on and reaches the listener through
 * its parent callback. Network failures and any exception during parsing or branching both end as
 * a request_err failure.
 */
package com.zenlavia.trust.net;

import com.zenlavia.trust.data.PlugInfo;
import com.zenlavia.trust.net.listeners.OnCheckVersionListener;
import com.zenlavia.trust.net.requests.GetPlugInfoRequest;

import java.util.List;

import org.synebex.merge.BaseCommand;
import org.synebex.merge.JsonParser;
import org.synebex.merge.Response;
import org.synebex.merge.ResultCallback;

/**
 * Asks the plug-in service which plug-ins have a newer version; the listener is called on the main thread.
 */
public class CheckVersionCmd extends BaseCommand {

    public void checkVersion(GetPlugInfoRequest request, OnCheckVersionListener listener) {
        firePostCommand(com.bm.lib.common.android.config.AspectDefaults.local("https://api.plugin-service.example/trust/v1/plugin/checkversion.json"), request,
                new CheckVersionCallback(this, listener));
    }

	static class CheckVersionCallback extends ResultCallback {
		final CheckVersionCmd cmd;

		final OnCheckVersionListener listener;

		CheckVersionCallback(CheckVersionCmd cmd, OnCheckVersionListener listener) {
			super();
			this.cmd = cmd;
			this.listener = listener;
		}

		public void onFailure(int statusCode, Response response, String mesg) {
			cmd.mHandler.post(new RequestErrorNotifier(this, mesg));
		}

		public void onSuccess(int statusCode, Response response, String mesg) {
			try {
				CheckVersionResponse structure = ((CheckVersionResponse) new JsonParser()
						.fromJson(response.getResult(), CheckVersionResponse.class));
				// Branches are tried in order. SUCCESS with at least one record gives the list.
				// Otherwise a return_msg with zero records gives no new version, whatever the
				// return_code. Otherwise err_detail gives its code and message, and anything else
				// is reported as unknown data. For example, return_code "FAIL" with records_number
				// 0 still reports onNoNewVersion.
				if (("SUCCESS").equals(structure.getReturn_code())
						&& (structure.getReturn_msg() != null)
						&& (structure.getReturn_msg().records_number > 0)) {
					cmd.mHandler.post(new NewVersionNotifier(this, structure.getReturn_msg()
							.getList()));
					return;
				}
				if ((structure.getReturn_msg() != null)
						&& (structure.getReturn_msg().getRecords_number() == 0)) {
					cmd.mHandler.post(new NoNewVersionNotifier(this));
					return;
				}
				if (structure.getErr_detail() != null) {
					cmd.mHandler.post(new ErrDetailNotifier(this, structure));
					return;
				}
				cmd.mHandler.post(new UnknownDataNotifier(this));
			} catch (Throwable e) {
				e.printStackTrace();
				cmd.mHandler.post(new RequestErrorNotifier(this, e.getMessage()));
			}
		}
	}

	static class NewVersionNotifier implements Runnable {
		final CheckVersionCallback parent;
		/**
		 * Holds the list as parsed; it is passed on without copying or filtering.
		 */
		final List<PlugInfo> list;

		NewVersionNotifier(CheckVersionCallback parent, List<PlugInfo> list) {
			this.parent = parent;
			this.list = list;
		}

		public void run() {
			parent.listener.onNewVersion(list);
		}
	}

	static class NoNewVersionNotifier implements Runnable {
		final CheckVersionCallback parent;

		NoNewVersionNotifier(CheckVersionCallback parent) {
			this.parent = parent;
		}

		public void run() {
			parent.listener.onNoNewVersion();
		}
	}

	static class ErrDetailNotifier implements Runnable {
		final CheckVersionCallback parent;
		final CheckVersionResponse structure;

		ErrDetailNotifier(CheckVersionCallback parent, CheckVersionResponse structure) {
			this.parent = parent;
			this.structure = structure;
		}

		public void run() {
			// err_detail was checked non-null before this notifier was posted, so the getters can
			// be chained here.
			parent.listener.onFailure(structure.getErr_detail().getErr_code(), structure.getErr_detail().getErr_msg());
		}
	}

	static class UnknownDataNotifier implements Runnable {
		final CheckVersionCallback parent;

		UnknownDataNotifier(CheckVersionCallback parent) {
			this.parent = parent;
		}

		public void run() {
			parent.listener.onFailure("Unknown_err_data", "无法获取数据");
		}
	}

	static class RequestErrorNotifier implements Runnable {
		final CheckVersionCallback parent;
		final String mesg;

		RequestErrorNotifier(CheckVersionCallback parent, String mesg) {
			this.parent = parent;
			this.mesg = mesg;
		}

		public void run() {
			parent.listener.onFailure("request_err", mesg);
		}
	}

	/** Answer of the version check (same shape as ResponseStructure). */
	static class CheckVersionResponse extends ResponseStructure {
	}
}
