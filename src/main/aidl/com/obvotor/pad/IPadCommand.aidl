package com.obvotor.pad;

import com.obvotor.pad.IPadCallback;
import com.obvotor.pad.PadInfo;

/** The binder GamePadService returns from onBind. */
interface IPadCommand {
    void registerCallback(IPadCallback callback, String mac);
    void unRegisterCallback(IPadCallback callback, String mac);
    int execCommand(int cmd, String mac, in byte[] cmdParam);
    PadInfo[] getPadList();
    boolean isKeysDown(int key_code, in int[] keyCodes);
    boolean setName(String mac, in byte[] name);
    boolean ota(String mac, in byte[] cmdParam);
    boolean setMotor(int controlID, int lowHz, int highHz);
    boolean setVibrate(int controlID, float lowHz, float highHz);
    boolean setMode(String mac, byte func);
    boolean setLight(int controlID, byte lightArgv, byte lightSpeed, byte lightBright);
}
