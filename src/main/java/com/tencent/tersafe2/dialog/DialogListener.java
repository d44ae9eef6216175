package com.tencent.tersafe2.dialog;

public interface DialogListener {

	void onConfirm();

	void onCancel();
}
