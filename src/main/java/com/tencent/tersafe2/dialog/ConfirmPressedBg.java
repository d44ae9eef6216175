package com.tencent.tersafe2.dialog;

// placeholder art: a solid dark blue (ARGB) under white button text
final class ConfirmPressedBg {
	static final int data = 0xFF0B5E91;
}
