/*
 * Android activity whose behavior, including hosting the Capacitor web app, is all inherited from
 * BridgeActivity.
 */
package com.elvelia.weaving;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {}
