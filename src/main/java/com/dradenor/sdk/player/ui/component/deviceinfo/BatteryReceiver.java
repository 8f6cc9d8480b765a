/*
 * Turns battery-changed broadcasts into a charge percentage and writes it as the drawable level of
 * the ImageView given at construction.
 */
package com.dradenor.sdk.player.ui.component.deviceinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.BatteryManager;
import android.widget.ImageView;

public class BatteryReceiver extends BroadcastReceiver {

  private final ImageView batteryIcon;

  public BatteryReceiver(ImageView imageView) {
    batteryIcon = imageView;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    BaseBundle bundle = intent.getExtras();
    if (bundle == null) {
      return;
    }
    // 电量百分比，作为电池图标的 level
    int level = bundle.getInt(BatteryManager.EXTRA_LEVEL) * 100 / bundle.getInt(BatteryManager.EXTRA_SCALE);
    // The level is a plain percentage: EXTRA_LEVEL 45 with EXTRA_SCALE 50 gives 45 * 100 / 50 =
    // 90; the ImageView must already hold a drawable.
    batteryIcon.getDrawable().setLevel(level);
  }
}
