package com.google.zxing.client.android;

import android.app.Activity;

/**
 * Stand-in for the barcode scanner's camera screen (a device), which no served package holds:
 * a plain Activity that the home screen's scan button opens.
 */
public class CaptureActivity extends Activity {
}
