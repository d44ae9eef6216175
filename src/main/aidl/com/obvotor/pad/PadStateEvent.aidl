package com.obvotor.pad;

parcelable PadStateEvent;
