/*
 * Reads multi-touch constants and per-pointer coordinates from MotionEvent through
 * ReflectionHelper by member name, so callers get plain ints and floats. The static block fills
 * the three shared fields once, when the class is first used, and the two getters return -1 when
 * the reflective call yields no value.
 */
package com.brivolix.framework.view.touch;

import android.view.MotionEvent;

/**
 * 反射获取多点触控类
 */
public abstract class PointerReflect {

    public static int actionPointerDown;
    public static int actionPointerUp;
    public static int actionMask;

    static {
        try {
            actionPointerDown = (Integer) ReflectionHelper.getStaticField(MotionEvent.class.getName(), "ACTION_POINTER_DOWN");//多点触控，按下
            actionPointerUp = (Integer) ReflectionHelper.getStaticField(MotionEvent.class.getName(), "ACTION_POINTER_UP");//多点触控，触点抬起
            actionMask = (Integer) ReflectionHelper.getStaticField(MotionEvent.class.getName(), "ACTION_MASK");//动作类型掩码
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure resets all three fields, including ones already read, so they never hold
            // a mix of reflected and fallback values; 255 keeps the low eight bits of an action
            // code.
            actionPointerDown = -1;
            actionPointerUp = -1;
            actionMask = 255;
        }
    }

    public static float getPointerX(MotionEvent event, int index) {
        Object x = null;
        try {
            x = ReflectionHelper.invokeMethod(event, "getX", new Class[]{int.class}, new Object[]{index});
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (x != null) {
            // The cast unboxes the Float that getX returned; -1 also covers the case where
            // reflection threw and x stayed null.
            return (float) x;
        } else {
            return -1;
        }
    }

    public static float getPointerY(MotionEvent event, int index) {
        Object y = ReflectionHelper.invokeMethod(event, "getY", new Class[]{int.class}, new Object[]{index});
        if (y != null) {
            return (float) y;
        } else {
            return -1;
        }
    }


}
