/*
 * Shows device status (network type, system clock, battery) over the player, hidden if the
 * orientation at construction is portrait. The host pushes text by calling updateNetType and
 * updateSysTime. The battery icon is driven by a BatteryReceiver created with the view, which only
 * receives broadcasts between registerBatteryReceiver and unRegisterBatteryReceiver. The
 * IControlComponent state callbacks have empty bodies, so playback state does not change this
 * view.
 */
package com.dradenor.sdk.player.ui.component.deviceinfo;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.homework.common.utils.StringUtils;
import com.dradenor.sdk.player.base.videoview.VideoViewState;
import com.dradenor.sdk.player.controller.ControlWrapper;
import com.dradenor.sdk.player.controller.IControlComponent;
import com.dradenor.sdk.player.ui.R;
import com.baidu.homework.common.utils.NetUtils;
import com.dradenor.sdk.player.util.PlayerUtils;
import com.dradenor.sdk.player.util.ViewUtil;

public class DeviceInfoView extends FrameLayout implements IControlComponent {

  private TextView mNetType;
  private TextView mSysTime;
  private BatteryReceiver mBatteryReceiver;
  
  /**
   * Tracks whether mBatteryReceiver is registered, so repeated register or unregister calls do
   * nothing instead of registering twice or unregistering an unknown receiver.
   */
  private boolean mIsRegister;

  public DeviceInfoView(@NonNull Context context) {
    this(context, null);
  }

  public DeviceInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DeviceInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  /**
   * 初始化View
   */
  private void initView() {
    // Fills the parent's width, while the height wraps the inflated content.
    setLayoutParams(new MarginLayoutParams(MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.WRAP_CONTENT));
    // Inflated directly into this FrameLayout (attachToRoot true), so the findViewById calls below
    // find the layout's children.
    LayoutInflater.from(getContext()).inflate(R.layout.lib_vp_layout_device_info_view, this, true);
    mNetType = findViewById(R.id.tv_net_type);
    mSysTime = findViewById(R.id.tv_sys_time);

    ImageView batteryView = findViewById(R.id.iv_battery);
    // Built once and reused across every register/unregister cycle; it receives nothing until
    // registerBatteryReceiver is called.
    mBatteryReceiver = new BatteryReceiver(batteryView);

    // Visibility is decided once, from the orientation current at construction.
    updateVisibleState(getResources().getConfiguration().orientation);
  }

  /**
   * 根据屏幕方向控制显示与隐藏：竖屏隐藏，横屏显示
   */
  private void updateVisibleState(int orientation) {
    // Only portrait hides the view; landscape and any other value, such as undefined, show it.
    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
      ViewUtil.hide(this);
    } else {
      ViewUtil.show(this);
    }
  }

  @Override
  protected void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
  }

  @Override
  public void attach(@NonNull ControlWrapper controlWrapper) {

  }

  @Override
  public View getView() {
    return null;
  }

  /**
   * 网络状态refresh
   */
  public void updateNetType() {
    if (mNetType != null) {
      // An empty network type hides the label instead of showing blank text; a non-empty one makes
      // it visible again and sets the text.
      String netType = NetUtils.getNetworkType();
      if (StringUtils.isEmpty(netType)) {
        mNetType.setVisibility(GONE);
        return;
      }
      mNetType.setVisibility(VISIBLE);
      mNetType.setText(netType);
    }
  }

  /**
   * 时间refresh
   */
  public void updateSysTime() {
    // Relies on mSysTime having been found during construction, since it is dereferenced without a
    // check.
    mSysTime.setText(PlayerUtils.getCurrentTime());
  }

  public void registerBatteryReceiver() {
    if (!mIsRegister) {
      // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current battery
      // state at once and the icon is set without waiting for a change.
      getContext().registerReceiver(mBatteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
      mIsRegister = true;
    }
  }

  public void unRegisterBatteryReceiver() {
    if (mIsRegister) {
      try {
        // Any failure while unregistering is swallowed, and the flag below is still cleared so a
        // later register call works again.
        getContext().unregisterReceiver(mBatteryReceiver);
      } catch (Exception e) {
      }
      mIsRegister = false;
    }
  }

  @Override
  public void setProgress(int duration, int position) {

  }

  @Override
  public void onVisibilityChanged(boolean isVisible, Animation anim) {

  }

  @Override
  public void onPlayStateChanged(VideoViewState playState) {

  }

  @Override
  public void onPlayerStateChanged(VideoViewState playerState) {

  }

  @Override
  public void onLockStateChanged(boolean isLocked) {

  }
}
