/*
 * Implements every DefaultLifecycleObserver callback as an empty method. Subclasses can then
 * override only the lifecycle events they care about; all six methods ignore the owner they
 * receive.
 */
package com.baidu.homework.share.lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * DefaultLifecycleObserver的空实现，所有生命周期方法默认不处理
 */
public class DefaultLifecycleObserverAdapter implements DefaultLifecycleObserver {
	@Override
	public void onCreate(@NonNull LifecycleOwner owner) {

	}

	@Override
	public void onStart(@NonNull LifecycleOwner owner) {

	}

	@Override
	public void onResume(@NonNull LifecycleOwner owner) {

	}

	@Override
	public void onPause(@NonNull LifecycleOwner owner) {

	}

	@Override
	public void onStop(@NonNull LifecycleOwner owner) {

	}

	@Override
	public void onDestroy(@NonNull LifecycleOwner owner) {

	}
}
