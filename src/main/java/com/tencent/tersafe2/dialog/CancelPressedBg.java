package com.tencent.tersafe2.dialog;

// placeholder art: a solid dark grey (ARGB) under white button text
final class CancelPressedBg {
	static final int data = 0xFF555555;
}
