package com.tencent.tersafe2;

public class MsgBoxParams {
	public byte[] title;
	public byte[] content;
	public byte[] confirmText;
	public byte[] cancelText;
	public byte[] linkText;
	public byte[] linkUrl;
	public int timeout;
	public boolean cancelable;
}
