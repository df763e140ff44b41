/**
 * The app's tests. Robolectric's Conscrypt is off so that OkHttp's platform code finds the JDK's trust manager,
 * as it finds the device's on Android.
 */
@ConscryptMode(ConscryptMode.Mode.OFF)
package com.jalsafen.android.hyx;

import org.robolectric.annotation.ConscryptMode;
