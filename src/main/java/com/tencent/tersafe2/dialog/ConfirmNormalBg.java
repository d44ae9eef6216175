package com.tencent.tersafe2.dialog;

// placeholder art: a solid blue (ARGB) under white button text
final class ConfirmNormalBg {
	static final int data = 0xFF1492DF;
}
