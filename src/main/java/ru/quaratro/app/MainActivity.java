/*
 * Android activity whose behavior comes entirely from Capacitor's BridgeActivity, adding no
 * overrides.
 */
package ru.quaratro.app;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {}
