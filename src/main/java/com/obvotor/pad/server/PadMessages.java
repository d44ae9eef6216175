/*
 * Encodes outgoing pad messages and decodes pad input reports. Outgoing subclasses of BaseMessage
 * differ only in getType: encode builds a 3-byte header of 0x20, the total length and the type,
 * then appends the payload given to setInput. InputReport parse reads button bits and analog bytes
 * from a report, and generateEvents compares them with an earlier report to fill the key and
 * motion event lists that the caller then dispatches. generateEvents appends to those lists, so
 * calling it twice on one instance duplicates events.
 */
package com.obvotor.pad.server;

import android.util.Log;
import android.view.KeyEvent;

import com.obvotor.pad.PadKeyEvent;
import com.obvotor.pad.PadMotionEvent;
import com.obvotor.pad.util.PadBytes;

import java.util.ArrayList;
import java.util.List;

public class PadMessages {

    public static abstract class BaseMessage {
        protected byte[] rawInput = null;
        protected byte[] outputBuffer = null;

        /**
         * The timestamp is taken once, at construction, and stamps every event an InputReport
         * generates.
         */
        protected long timestamp = System.currentTimeMillis();
        protected int deviceId = 0x01;

        public abstract int getType();

        public void setDeviceId(int deviceId) {
            this.deviceId = deviceId;
        }

        protected void buildHeader() {
            outputBuffer = new byte[3];
            outputBuffer[0] = (byte) 0x20;
            outputBuffer[2] = (byte) getType();
        }

        public void setInput(byte[] input) {
            this.rawInput = input;
        }

        /**
         * Example: an InitMessage with input {0x05} gives header 0x20, 0, 0x0B, concatenated to 4
         * bytes, then byte 1 is set to 4, yielding 20 04 0B 05. With no input the result is 3
         * bytes with length 3. The length is cast to byte, so totals above 127 are stored as
         * negative values.
         */
        public byte[] encode() {
            buildHeader();
            byte[] output = this.outputBuffer;
            if (rawInput != null) {
                output = PadBytes.concat(output, rawInput);
            }
            output[1] = (byte) output.length;
            return output;
        }

        /**
         * Returns false unless overridden, as InputReport does.
         */
        public boolean parse(byte[] input) {
            return false;
        }
    }

    public static class InputReport extends BaseMessage {

        ArrayList<PadKeyEvent> keyEvents = new ArrayList<PadKeyEvent>();
        ArrayList<PadMotionEvent> motionEvents = new ArrayList<PadMotionEvent>();

        /**
         * Its default is 32 zero bytes, which gives a default report a neutral baseline: no
         * buttons down, both triggers at zero and all stick axes at the 0x80 centre.
         */
        byte[] rawReport = new byte[32];

        boolean dpadUp = false;
        boolean dpadDown = false;
        boolean dpadLeft = false;
        boolean dpadRight = false;
        boolean start = false;
        boolean back = false;
        boolean leftThumb = false;
        boolean rightThumb = false;

        boolean leftSpecial = false;
        boolean rightSpecial = false;
        boolean buttonA = false;
        boolean buttonB = false;
        boolean buttonX = false;
        boolean buttonY = false;
        boolean leftBumper = false;
        boolean rightBumper = false;

        int leftTrigger = 0;
        int rightTrigger = 0;

        int leftStickX = 0x80;
        int leftStickY = 0x80;
        int rightStickX = 0x80;
        int rightStickY = 0x80;

        @Override
        public boolean parse(byte[] reportData) {
            Log.d("PadProtocol_Ble", PadBytes.bytesToString(reportData));
            try {
                rawReport = new byte[reportData.length];
                System.arraycopy(reportData, 0, rawReport, 0, rawReport.length);

                dpadUp = (reportData[3] & 1) > 0;
                dpadDown = (reportData[3] & 2) > 0;
                dpadLeft = (reportData[3] & 4) > 0;
                dpadRight = (reportData[3] & 8) > 0;
                start = (reportData[3] & 16) > 0;
                back = (reportData[3] & 32) > 0;
                leftThumb = (reportData[3] & 64) > 0;
                // Masking the sign-extended byte with 128 keeps only bit 7, e.g. 0x80 read as -128
                // gives 128, which is above zero.
                rightThumb = (reportData[3] & 128) > 0;

                leftSpecial = (reportData[4] & 1) > 0;
                rightSpecial = (reportData[4] & 2) > 0;
                buttonA = (reportData[4] & 4) > 0;
                buttonB = (reportData[4] & 8) > 0;
                buttonX = (reportData[4] & 16) > 0;
                buttonY = (reportData[4] & 32) > 0;
                leftBumper = (reportData[4] & 64) > 0;
                rightBumper = (reportData[4] & 128) > 0;

                leftTrigger = PadBytes.toUnsignedInt(reportData[5]);
                rightTrigger = PadBytes.toUnsignedInt(reportData[6]);

                leftStickX = PadBytes.toUnsignedInt(reportData[7]);
                leftStickY = PadBytes.toUnsignedInt(reportData[9]);
                rightStickX = PadBytes.toUnsignedInt(reportData[11]);
                rightStickY = PadBytes.toUnsignedInt(reportData[13]);

                return true;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return false;
        }

        @Override
        public int getType() {
            return 0x01;
        }

        private void addButtonEvent(int keyCode, boolean buttonState) {
            this.addKeyEvent(keyCode, (buttonState) ? KeyEvent.ACTION_DOWN : KeyEvent.ACTION_UP, 1.0f);
        }

        private void addAnalogKeyEvent(int keyCode, int value) {
            // Trigger events carry action -1 instead of down or up, with the value scaled to the 0
            // to 1 range.
            this.addKeyEvent(keyCode, -1, this.normalizeTrigger(value));
        }

        private void addKeyEvent(int keyCode, int action, float value) {
            this.keyEvents.add(new PadKeyEvent(this.timestamp, this.deviceId, keyCode, action, value));
        }

        private void addMotionEvent(int motionType, int x, int y) {
            this.motionEvents.add(new PadMotionEvent(this.timestamp, this.deviceId, motionType, this.toAxis(x, false), this.toAxis(y, true)));
        }

        /**
         * Maps a 0 to 255 axis byte to the range -1 to 1 with 0x80 as zero. Values above the
         * centre divide by 127 and values below it by 128, so 0xFF gives 1.0, 0x00 gives -1.0 and
         * 0xC0 gives 64/127 ≈ 0.504. With reverse set, as it is for the Y axis, the sign flips and
         * 0x00 yields 1.0.
         */
        private float toAxis(int value, boolean reverse) {
            if (value == 0x80) {
                return 0.0F;
            } else {
                float fvalue;
                if (value <= 0) {
                    fvalue = -1.0F;
                } else if (value >= 0xFF) {
                    fvalue = 1.0F;
                } else {
                    fvalue = value > 0x80 ? (float) (value - 0x80) * 1.0F / 127.0F : (float) (value - 0x80) * 1.0F / 128.0F;
                }
                return reverse ? -fvalue : fvalue;
            }
        }

        /**
         * The value is clamped to 0 to 255 and divided by 255; e.g. 128 gives ≈ 0.502.
         */
        public float normalizeTrigger(int value) {
            if (value <= 0) {
                return 0.0f;
            }
            if (value >= 0xFF) {
                return 1.0f;
            }
            return 1.0f * value / 0xFF;
        }

        /**
         * Adds one event per changed control. Button bits are examined only when the whole of byte
         * 3 or byte 4 differs. Each changed trigger adds an analog key event, and each stick adds
         * one motion event carrying both axes when either axis moved. A null previous state
         * becomes a default report, so on the first report any pressed button, non-zero trigger or
         * off-centre stick produces an event.
         */
        public void generateEvents(InputReport previousState) {
            if (previousState == null) {
                previousState = new InputReport();
            }

            if (rawReport[3] != previousState.rawReport[3]) {
                if (dpadUp != previousState.dpadUp) {
                    this.addButtonEvent(KeyEvent.KEYCODE_DPAD_UP, dpadUp);
                }
                if (dpadDown != previousState.dpadDown) {
                    this.addButtonEvent(KeyEvent.KEYCODE_DPAD_DOWN, dpadDown);
                }
                if (dpadLeft != previousState.dpadLeft) {
                    this.addButtonEvent(KeyEvent.KEYCODE_DPAD_LEFT, dpadLeft);
                }
                if (dpadRight != previousState.dpadRight) {
                    this.addButtonEvent(KeyEvent.KEYCODE_DPAD_RIGHT, dpadRight);
                }
                if (back != previousState.back) {
                    this.addButtonEvent(KeyEvent.KEYCODE_BACK, back);
                }
                if (start != previousState.start) {
                    this.addButtonEvent(KeyEvent.KEYCODE_BUTTON_START, start);
                }
                if (leftThumb != previousState.leftThumb) {
                    this.addButtonEvent(KeyEvent.KEYCODE_BUTTON_THUMBL, leftThumb);
                }
                if (rightThumb != previousState.rightThumb) {
                    this.addButtonEvent(KeyEvent.KEYCODE_BUTTON_THUMBR, rightThumb);
                }
            }

            if (rawReport[4] != previousState.rawReport[4]) {
                if (leftSpecial != previousState.leftSpecial) {
                    // 198 and 199 are passed as raw key codes for the two low bits of byte 4.
                    this.addButtonEvent(198, leftSpecial);
                }
                if (rightSpecial != previousState.rightSpecial) {
                    this.addButtonEvent(199, rightSpecial);
                }
                if (buttonA != previousState.buttonA) {
                    this.addButtonEvent(KeyEvent.KEYCODE_BUTTON_A, buttonA);
                }
                if (buttonB != previousState.buttonB) {
                    this.addButtonEvent(KeyEvent.KEYCODE_BUTTON_B, buttonB);
                }
                if (buttonX != previousState.buttonX) {
                    this.addButtonEvent(KeyEvent.KEYCODE_BUTTON_X, buttonX);
                }
                if (buttonY != previousState.buttonY) {
                    this.addButtonEvent(KeyEvent.KEYCODE_BUTTON_Y, buttonY);
                }
                if (leftBumper != previousState.leftBumper) {
                    this.addButtonEvent(KeyEvent.KEYCODE_BUTTON_L1, leftBumper);
                }
                if (rightBumper != previousState.rightBumper) {
                    this.addButtonEvent(KeyEvent.KEYCODE_BUTTON_R1, rightBumper);
                }
            }

            if (leftTrigger != previousState.leftTrigger) {
                this.addAnalogKeyEvent(KeyEvent.KEYCODE_BUTTON_L2, leftTrigger);
            }
            if (rightTrigger != previousState.rightTrigger) {
                this.addAnalogKeyEvent(KeyEvent.KEYCODE_BUTTON_R2, rightTrigger);
            }
            if (leftStickX != previousState.leftStickX || leftStickY != previousState.leftStickY) {
                // 200 and 201 are the motion types for the stick pairs read from bytes 7/9 and
                // 11/13.
                this.addMotionEvent(200, leftStickX, leftStickY);
            }
            if (rightStickX != previousState.rightStickX || rightStickY != previousState.rightStickY) {
                this.addMotionEvent(201, rightStickX, rightStickY);
            }
        }

        public List<PadKeyEvent> getKeyEvents() {
            return keyEvents;
        }

        public List<PadMotionEvent> getMotionEvents() {
            return motionEvents;
        }
    }

    /**
     * Outgoing message types differ only in the type byte in the header; their payload comes from
     * setInput.
     */
    public static class InitMessage extends BaseMessage {
        @Override
        public int getType() {
            return 0x0B;
        }
    }

    public static class PowerOffMessage extends BaseMessage {
        @Override
        public int getType() {
            return 0x08;
        }
    }

    public static class LedMessage extends BaseMessage {
        @Override
        public int getType() {
            return 0x02;
        }
    }

    /**
     * Shares type byte 0x08 with PowerOffMessage, so both encode identically for the same payload.
     */
    public static class StatusMessage extends BaseMessage {
        @Override
        public int getType() {
            return 0x08;
        }
    }

    public static class RumbleMessage extends BaseMessage {
        @Override
        public int getType() {
            return 0x06;
        }
    }
}
