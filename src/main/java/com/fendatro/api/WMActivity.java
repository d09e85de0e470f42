package com.fendatro.api;

import android.app.Activity;

/**
 * Base activity of the plug-in's activities; they call nothing beyond what Activity gives.
 */
public class WMActivity extends Activity {
}
