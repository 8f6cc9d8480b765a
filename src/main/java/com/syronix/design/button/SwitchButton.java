package com.syronix.design.button;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * On/off switch: a rounded track (green when on, grey when off) with a white thumb at the
 * matching end. A tap toggles it and reports the new state to the listener.
 */
public class SwitchButton extends View implements Checkable {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(boolean isChecked);
    }

    private static final int ON_COLOR = 0xFF2BC16B;
    private static final int OFF_COLOR = 0xFFDDDDDD;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean checked;
    private OnCheckedChangeListener listener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(v -> toggle());
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        invalidate();
        if (listener != null) {
            listener.onCheckedChanged(checked);
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float r = h / 2f;
        rect.set(left, top, left + w, top + h);
        paint.setColor(checked ? ON_COLOR : OFF_COLOR);
        canvas.drawRoundRect(rect, r, r, paint);
        float inset = h * 0.08f;
        float cx = checked ? left + w - r : left + r;
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(cx, top + r, r - inset, paint);
    }
}
