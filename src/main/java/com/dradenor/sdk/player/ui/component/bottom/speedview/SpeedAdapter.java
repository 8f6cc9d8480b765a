/*
 * List adapter for the playback speed picker. Each row shows a label and maps by index to a float
 * speed. Tapping a row records the choice, repaints every row and notifies a single listener. Rows
 * are highlighted by comparing each speed with the stored selection, so the selection lives only
 * in the adapter's fields, not in the views.
 */
package com.dradenor.sdk.player.ui.component.bottom.speedview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dradenor.sdk.player.ui.R;
import com.baidu.homework.common.utils.RomUtils;

import adapter.SingleLayoutAdapter;

import java.util.Objects;

public class SpeedAdapter extends SingleLayoutAdapter {
    /**
     * Kept index-aligned with speeds; getCount and getItem read from here, so both arrays must
     * have the same length.
     */
    private String[] speedLabels = {"2.0", "1.5", "1.25", "1.0", "0.8"};
    private Float[] speeds;
    private int selectedColor;
    private int unselectedColor;
    private Drawable selectedBackground;
    private Drawable unselectedBackground;

    /**
     * Starts at 1f, which matches the 1.0 row in either speeds array.
     */
    private Float selectedSpeed = 1f;
    private String selectedLabel = "1.0";

    public SpeedAdapter(Context context) {
        super(context, R.layout.lib_vp_layout_speed_item_view);
        this.context = context;
        if (RomUtils.isLimitedSpeedRom()) {
            // Only the first speed differs between the two arrays.
            speeds = new Float[]{1.8f, 1.5f, 1.25f, 1.0f, 0.8f};
        } else {
            speeds = new Float[]{2.0f, 1.5f, 1.25f, 1.0f, 0.8f};
        }

        selectedColor = ContextCompat.getColor(context, R.color.lib_vp_speed_text_select_color);
        unselectedColor = ContextCompat.getColor(context, R.color.lib_vp_speed_text_unselect_color);

        selectedBackground = ContextCompat.getDrawable(context, R.drawable.lib_vp_speed_btn_selected);
        unselectedBackground = ContextCompat.getDrawable(context, R.drawable.lib_vp_speed_btn_unselected);
        // Both drawables are required; a missing resource fails construction with
        // IllegalArgumentException rather than rendering rows without a background.
        if (selectedBackground == null) {
            throw new IllegalArgumentException("Drawable lib_vp_speed_btn_selected 不存在！");
        }
        if (unselectedBackground == null) {
            throw new IllegalArgumentException("Drawable lib_vp_speed_btn_unselected 不存在！");
        }
    }

    @Override
    protected void bindItem(int position, ViewHolder holder, Object item) {
        this.bindHolder(position, (SpeedViewHolder) holder, (String) item);
    }

    protected void bindHolder(final int position, SpeedViewHolder holder, String item) {
        holder.textView.setText(speedLabels[position] + "X");
        // Float equality through Objects.equals holds because selectedSpeed is always either taken
        // from this same speeds array or set to 1f.
        holder.selected = Objects.equals(selectedSpeed, speeds[position]);
        holder.textView.setTextColor(holder.selected ? selectedColor : unselectedColor);
        holder.textView.setBackground(holder.selected ? selectedBackground : unselectedBackground);
        holder.textView.setOnClickListener(v -> {
            selectedSpeed = speeds[position];
            selectedLabel = speedLabels[position];
            // Rebinding every row clears the old highlight and shows the new one before the
            // listener runs.
            notifyDataSetChanged();
            if (speedListener != null) {
                speedListener.onSpeedSelected();
            }
        });
    }

    @Override
    public String getItem(int position) {
        return speedLabels[position];
    }

    public Float getSelectedSpeed() {
        return selectedSpeed;
    }


    @Override
    public int getCount() {
        return speedLabels.length;
    }

    public String getSelectedLabel() {
        return selectedLabel;
    }

    @Override
    protected SpeedViewHolder createViewHolder(View converView, int position) {
        SpeedViewHolder speedViewHolder = new SpeedViewHolder();
        speedViewHolder.textView = converView.findViewById(R.id.tv_play_speed);
        // Clearing the tint lets the selected and unselected drawables show in their own colors.
        if (speedViewHolder.textView.getBackgroundTintList() != null) {
            speedViewHolder.textView.setBackgroundTintList(null);
        }
        return speedViewHolder;
    }

    /**
     * SpeedView calls this when a new video starts rendering, to bring the highlight back to the
     * 1.0 row.
     */
    public void resetSpeed() {
        selectedSpeed = 1f;
        notifyDataSetChanged();
    }

    class SpeedViewHolder implements ViewHolder {
        public TextView textView;
        public boolean selected;

    }

    private SpeedListener speedListener;

    public void setSpeedListener(SpeedListener speedListener) {
        this.speedListener = speedListener;
    }

    public interface SpeedListener {
        void onSpeedSelected();
    }
}
