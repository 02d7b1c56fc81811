/*
 * Funnels three failure callbacks into one abstract onFail(type, message) for subclasses: a
 * dispatch exception becomes "dispatch_exception", an install failure "install_fail" and a
 * download failure "download_fail"; the last two handlers are final.
 */
package com.zenlavia.trust.common.listeners;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URI;

import org.zenlavia.Bundle.dispatch.WorkerCallback;

public abstract class OnCallDPWithSL implements OnInstallSLPlugListener, WorkerCallback {

	@Override
	public void Exception(URI host, Throwable e) {
		StringWriter stringWriter = new StringWriter();
        PrintWriter writer = new PrintWriter(stringWriter);
        // The stack trace is captured as text so it can follow the called URI in the message.
        e.printStackTrace(writer);
        
		onFail("dispatch_exception", "call url:"+host+"\nexception:"+stringWriter.toString());
	}

	public abstract void onFail(String error_type, String error_msg);

	@Override
	public final void onInstallFailuer(int error_type, String errmsg) {
		onFail("install_fail", errmsg);
	}

	@Override
	public final void onDownloadFailure(String url) {
		onFail("download_fail", url);
	}
}
