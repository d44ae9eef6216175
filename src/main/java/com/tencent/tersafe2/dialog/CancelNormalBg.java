package com.tencent.tersafe2.dialog;

// placeholder art: a solid grey (ARGB) under white button text
final class CancelNormalBg {
	static final int data = 0xFF8C8C8C;
}
