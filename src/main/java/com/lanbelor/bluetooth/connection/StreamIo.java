/*
 * Adapts a connected socket's input and output streams to the IOBluetooth interface used by the
 * data protocol. Reads swallow IOException and return -1, writes turn it into RemoteException, and
 * getData is not supported.
 */
package com.lanbelor.bluetooth.connection;

import android.os.RemoteException;

import com.bm.lib.common.android.common.file.FileIoUtil;
import com.bm.ui.bluetooth.strategy.IOBluetooth;
import com.lanbelor.bluetooth.exception.BluetoothUnsupportedException;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 传统蓝牙IO，基于输入输出流实现
 * 
 * 
 */
public class StreamIo extends IOBluetooth.Stub {
	private InputStream input;
	private OutputStream output;

	public StreamIo(InputStream input, OutputStream output) {
		// Both streams are required, and the message says which was null, for example
		// "InputStream(null):true, OutputStream(null):false".
		if (input == null || output == null) {
			throw new RuntimeException(String.format("参数不可为空。InputStream(null):%s, OutputStream(null):%s", input == null, output == null));
		}
		this.input = input;
		this.output = output;
	}

	@Override
	public int readData(byte[] buffer) throws RemoteException {
		int len = -1;
		try {
			// Returns the number of bytes read, or -1 both at end of stream and after an
			// IOException.
			len = input.read(buffer);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return len;
	}

	@Override
	public byte getStatus() throws RemoteException {
		byte status = -1;
		try {
			// InputStream.read returns 0 to 255 or -1, so the cast maps both the byte 255 and end
			// of stream to -1.
			status = (byte) input.read();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return status;
	}

	@Override
	public byte[] getData() throws RemoteException {
		throw new BluetoothUnsupportedException("传统蓝牙不支持该方法");
	}

	@Override
	public void writeData(byte[] buffer) throws RemoteException {
		try {
			output.write(buffer);
		} catch (IOException e) {
			e.printStackTrace();
			// Unlike the reads, write failures reach the caller as a RemoteException.
			throw new RemoteException(e.getMessage());
		}
	}

	@Override
	public void connect() throws RemoteException {
		try {
			// Only flushes pending output, since the socket is already connected when this object
			// is built.
			output.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void disconnect() throws RemoteException {
		// disconnect closes only the input stream and close only the output stream, so both calls
		// are needed to release both streams.
		FileIoUtil.closeQuietly((Closeable) input);
	}

	@Override
	public void close() throws RemoteException {
		FileIoUtil.closeQuietly(output);
	}

}
