/*
 * Builds a three-level region picker (province, city, district) on top of BasePickerDialog,
 * filling each level from the children of the item picked one level up. The constructor inflates
 * the layout and wires the tabs and lists; data arrives later through setProvinces as a list of
 * MenuItem. currentLevel is the shared state that drives which list is visible, which tabs show,
 * their colours and where the indicator line sits. Tapping a list item records its index and moves
 * down a level, and tapping a tab jumps back to that level. Selections reach config.selectListener
 * as three indexes, either when a district is picked, when a city item is not a MenuItem, or when
 * the cancel button is pressed.
 */
package picker;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.baidu.homework.common.ui.list.CustomRecyclerView;
import com.syronix.design.picker.adapter.RegionAdapter;
import com.syronix.design.title.CommonTitleBar;

import java.util.List;

import app.listeners.ViewListener;
import app.popup.MenuItem;
import options.PickerOptions;
import theme.ColorRes;
import app.resources3.CommonRes;
import res.IdRes;
import v2.DensityUtil;

public class RegionPickerDialog extends BasePickerDialog implements View.OnClickListener {

    /**
     * Raw lists of MenuItem; secondLevelItems and thirdLevelItems are kept only so that
     * refreshLevel can hide tabs for levels that have no data.
     */
    private List provinces;
    private List secondLevelItems;
    private List thirdLevelItems;
    /**
     * Positions inside the province, city and district adapters, reported together to the select
     * listener.
     */
    private int provinceIndex;
    private int cityIndex;
    private int districtIndex;

    private CustomRecyclerView provinceList;
    private CustomRecyclerView cityList;
    private CustomRecyclerView districtList;

    private RegionAdapter provinceAdapter;
    private RegionAdapter cityAdapter;
    private RegionAdapter districtAdapter;

    private TextView provinceTv;
    private TextView cityTv;
    private TextView areaTv;

    private View selectedLine;
    /**
     * 0 is province, 1 is city and 2 is district; each switch on it handles only these three
     * values.
     */
    private int currentLevel = 0;

    private CommonTitleBar titleBar;
    private Context context;

    /**
     * config is assigned before initViews because the base class methods called there read it.
     */
    public RegionPickerDialog(PickerOptions config) {
        super(config.context);
        this.config = config;
        initViews(config.context);
    }

    /**
     * The order matters: initView creates contentContainer, the picker layout is inflated into it,
     * and only then can findContentView locate the tabs and lists.
     */
    private void initViews(Context context) {
        this.context = context;
        updateCancelable();
        initView();
        LayoutInflater.from(context).inflate(config.layoutRes, contentContainer);
        titleBar = (CommonTitleBar) findContentView(IdRes.title_bar);
        //头部
        View leftBtn = titleBar.getLeftButton();
        if (leftBtn != null) {
            leftBtn.setVisibility(View.GONE);
        }
        TextView titleTv = titleBar.getTitleTextView();
        // Replaces the title bar's right side with a single icon button, which becomes the cancel
        // button.
        View cancelBtn = titleBar.setRightArrayButton(new int[]{CommonRes.nav_icon_delete_left}).getFirstButton();

        provinceTv = (TextView) findContentView(IdRes.province_tv);
        cityTv = (TextView) findContentView(IdRes.city_tv);
        areaTv = (TextView) findContentView(IdRes.area_tv);
        selectedLine = findContentView(IdRes.selected_line);
        provinceList = (CustomRecyclerView) findContentView(IdRes.province_listview);
        cityList = (CustomRecyclerView) findContentView(IdRes.city_listview);
        districtList = (CustomRecyclerView) findContentView(IdRes.district_listview);

        provinceTv.setOnClickListener(this);
        cityTv.setOnClickListener(this);
        areaTv.setOnClickListener(this);

        // Each list recolors its visible rows first and then advances the level, using the same
        // position.
        provinceList.setOnItemClickListener(new CustomRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                updateItemColors(position, provinceList);
                onLevelItemClick(position);
            }

            @Override
            public void onItemLongClick(View itemView, int position) {

            }
        });
        cityList.setOnItemClickListener(new CustomRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                updateItemColors(position, cityList);
                onLevelItemClick(position);
            }

            @Override
            public void onItemLongClick(View itemView, int position) {

            }
        });
        districtList.setOnItemClickListener(new CustomRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                updateItemColors(position, districtList);
                onLevelItemClick(position);
            }

            @Override
            public void onItemLongClick(View itemView, int position) {

            }
        });

        // 标记取消按钮
        cancelBtn.setTag("cancel");
        cancelBtn.setOnClickListener(this);

        // 设置标题
        titleTv.setText(TextUtils.isEmpty(config.titleText) ? "" : config.titleText);

        // 标题文字颜色
        int color = config.titleColor;
        // A titleColor of 0 means no colour was configured, so the theme's title bar text colour
        // is used.
        if (color == 0) {
            titleTv.setTextColor(context.getResources().getColor(ColorRes.common_ui_titlebar_layout_text_color));
        } else {
            titleTv.setTextColor(color);
        }
        titleBar.setBackgroundColor(config.titleBgColor);
        titleTv.setTextSize(config.titleSize);

        final LinearLayout optionspicker_bg = (LinearLayout) findContentView(IdRes.optionspicker);
        optionspicker_bg.setBackgroundColor(config.bgColor);
        // Outside taps dismiss the inline picker only when it is cancelable.
        setOutsideTouchEnabled(config.cancelable);

        animateIndicator();
        updateTabs(0);
        // Does nothing until setProvinces supplies a non-empty list.
        loadProvinces();
    }

    /**
     * Shows only the province tab and reloads the province list; currentLevel, list visibility and
     * the stored indexes are left as they are.
     */
    private void resetLevel() {
        animateIndicator();
        updateTabs(0);
        loadProvinces();
    }

    /**
     * Example: at level 0, tapping position 3 sets provinceIndex to 3, resets cityIndex and
     * districtIndex to 0, fills the city adapter with province 3's children and sets currentLevel
     * to 1, so the shared steps after the switch show the city list and the province and city
     * tabs.
     */
    private void onLevelItemClick(int position) {
        switch (currentLevel) {
            case 0: {
                MenuItem province = (MenuItem) provinceAdapter.getItem(position);
                if (province != null) {
                    provinceIndex = position;
                    provinceTv.setText(province.getTitle() + "");
                    cityTv.setText("请选择");
                    provinceAdapter.setSelectedPosition(position);
                    // Adapters are created once, on first use, and are then only refilled, so
                    // later provinces reuse the same list setup.
                    if (cityAdapter == null) {
                        cityAdapter = new RegionAdapter(context);
                        cityList.setLayoutManager(new LinearLayoutManager(context));
                        cityList.setAdapter(cityAdapter);
                    }
                    currentLevel = 1;
                    // Resetting here keeps a city or district index picked under the previous
                    // province from being reported.
                    cityIndex = 0;
                    districtIndex = 0;
                    thirdLevelItems = null;
                    secondLevelItems = province.getChildren();
                    cityAdapter.setData(province.getChildren());
                }
                break;
            }
            case 1: {
                MenuItem city = null;
                // A city item that is not a MenuItem, or is missing, is treated as the end of the
                // path: its position is reported and the level stays at 1.
                if (cityAdapter.getItem(position) instanceof MenuItem) {
                    city = (MenuItem) cityAdapter.getItem(position);
                }

                if (city != null) {
                    cityIndex = position;
                    cityTv.setText(city.getTitle() + "");
                    areaTv.setText("请选择");
                    cityAdapter.setSelectedPosition(position);
                    if (districtAdapter == null) {
                        districtAdapter = new RegionAdapter(context);
                        districtList.setLayoutManager(new LinearLayoutManager(context));
                        districtList.setAdapter(districtAdapter);
                    }
                    currentLevel = 2;
                    thirdLevelItems = city.getChildren();
                    districtAdapter.setData(city.getChildren());
                } else {
                    cityIndex = position;
                    notifySelectionChanged();
                }
                break;
            }
            case 2: {
                // Picking a district reports all three indexes while currentLevel stays 2, so each
                // further district tap reports again.
                MenuItem area = (MenuItem) districtAdapter.getItem(position);
                if (area != null) {
                    districtIndex = position;
                    areaTv.setText(area.getTitle());
                    districtAdapter.setSelectedPosition(position);
                    // 全部选择完毕，回调
                    animateIndicator();
                    notifySelectionChanged();

                }
                break;
            }
        }
        // After any branch, the lists, tabs and indicator are synced to the possibly new
        // currentLevel.
        updateListVisibility();
        updateTabs(currentLevel);
        animateIndicator();
    }

    /**
     * Calls config.selectListener without a null check, so it has to be set; callSelectionListener
     * is the variant that tolerates null.
     */
    private void notifySelectionChanged() {
        ViewListener regionOnOptionsSelectListener = config.selectListener;
        regionOnOptionsSelectListener.onViewAction(provinceIndex, cityIndex, districtIndex, customView);
    }

    /**
     * Used when a tab is tapped: it shows that level's list scrolled to its selected row, and tab
     * visibility comes from which level lists hold data rather than from the level.
     */
    private void refreshLevel() {
        updateListVisibility();
        switch (currentLevel) {
            case 0:
                if (provinceAdapter != null) {
                    provinceList.scrollToPosition(provinceAdapter.getSelectedPosition());
                }
                break;
            case 1:
                if (cityAdapter != null) {
                    cityList.scrollToPosition(cityAdapter.getSelectedPosition());
                }
                break;
            case 2:
                if (districtAdapter != null) {
                    districtList.scrollToPosition(districtAdapter.getSelectedPosition());
                }
                break;
        }
        updateTabVisibility();
        animateIndicator();
        updateTabColors(currentLevel);
    }

    private void updateListVisibility() {
        switch (currentLevel) {
            case 0:
                provinceList.setVisibility(View.VISIBLE);
                cityList.setVisibility(View.GONE);
                districtList.setVisibility(View.GONE);
                break;
            case 1:
                provinceList.setVisibility(View.GONE);
                cityList.setVisibility(View.VISIBLE);
                districtList.setVisibility(View.GONE);
                break;
            case 2:
                provinceList.setVisibility(View.GONE);
                cityList.setVisibility(View.GONE);
                districtList.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void loadProvinces() {
        if (provinces == null || provinces.isEmpty()) {
            return;
        }

        if (provinceAdapter == null) {
            provinceAdapter = new RegionAdapter(context);
            provinceList.setLayoutManager(new LinearLayoutManager(context));
            provinceList.setAdapter(provinceAdapter);
        }
        provinceAdapter.setData(provinces);
    }

    /**
     * Posted so the tabs have been laid out and have real widths; currentLevel is read when the
     * task runs, not when it is posted.
     */
    private void animateIndicator() {
        if (contentContainer == null) return;

        contentContainer.post(new Runnable() {
            @Override
            public void run() {
                switch (currentLevel) {
                    case 0:
                        createIndicatorAnimator(provinceTv).start();
                        break;
                    case 1:
                        createIndicatorAnimator(cityTv).start();
                        break;
                    case 2:
                        createIndicatorAnimator(areaTv).start();
                        break;
                }
            }
        });
    }

    private ObjectAnimator createIndicatorAnimator(TextView tabView) {
        float currentX = selectedLine.getX();
        float targetX;
        if (tabView == provinceTv) {
            targetX = provinceTv.getWidth() / 2;
        } else if (tabView == cityTv) {
            targetX = provinceTv.getWidth() + cityTv.getWidth() / 2;
        } else {
            targetX = provinceTv.getWidth() + cityTv.getWidth() + areaTv.getWidth() / 2;
        }
        targetX = targetX + DensityUtil.dp2px(8.0f) - selectedLine.getWidth() / 2;

        return ObjectAnimator.ofFloat(selectedLine, "X", currentX, targetX);
    }

    /**
     * A tab shows only when its level list is non-null and non-empty.
     */
    private void updateTabVisibility() {
        provinceTv.setVisibility(provinces != null && !provinces.isEmpty() ? View.VISIBLE : View.GONE);
        cityTv.setVisibility(secondLevelItems != null && !secondLevelItems.isEmpty() ? View.VISIBLE : View.GONE);
        areaTv.setVisibility(thirdLevelItems != null && !thirdLevelItems.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the tabs for every level up to the given one, then colours them.
     */
    private void updateTabs(int level) {
        switch (level) {
            case 0:
                provinceTv.setVisibility(View.VISIBLE);
                cityTv.setVisibility(View.GONE);
                areaTv.setVisibility(View.GONE);
                break;
            case 1:
                provinceTv.setVisibility(View.VISIBLE);
                cityTv.setVisibility(View.VISIBLE);
                areaTv.setVisibility(View.GONE);
                break;
            case 2:
                provinceTv.setVisibility(View.VISIBLE);
                cityTv.setVisibility(View.VISIBLE);
                areaTv.setVisibility(View.VISIBLE);
                break;
        }
        updateTabColors(level);
    }

    /**
     * The active tab gets c7_1 and the others c1_2, the same pair updateItemColors uses for list
     * rows.
     */
    private void updateTabColors(int level) {
        switch (level) {
            case 0:
                provinceTv.setTextColor(context.getResources().getColor(ColorRes.c7_1));
                cityTv.setTextColor(context.getResources().getColor(ColorRes.c1_2));
                areaTv.setTextColor(context.getResources().getColor(ColorRes.c1_2));
                break;
            case 1:
                provinceTv.setTextColor(context.getResources().getColor(ColorRes.c1_2));
                cityTv.setTextColor(context.getResources().getColor(ColorRes.c7_1));
                areaTv.setTextColor(context.getResources().getColor(ColorRes.c1_2));
                break;
            case 2:
                provinceTv.setTextColor(context.getResources().getColor(ColorRes.c1_2));
                cityTv.setTextColor(context.getResources().getColor(ColorRes.c1_2));
                areaTv.setTextColor(context.getResources().getColor(ColorRes.c7_1));
                break;
        }
    }

    /**
     * Keeps the caller's list reference and rebuilds the province level from it.
     */
    public void setProvinces(List provinces) {
        this.provinces = provinces;
        resetLevel();
    }

    /**
     * Reports the current indexes even if the path is incomplete, such as a province with
     * cityIndex and districtIndex still at 0.
     */
    public void callSelectionListener() {
        // 事件回调Listener
        final ViewListener viewListener2 = this.config.selectListener;
        if (viewListener2 != null) {
            viewListener2.onViewAction(provinceIndex, cityIndex, districtIndex, customView);
        }
    }

    /**
     * Only fully visible rows are recolored, and the loop stops at the first row without a bound
     * holder or text view; rows outside that range keep their current colour.
     */
    public void updateItemColors(int position, CustomRecyclerView recyclerView) {
        LinearLayoutManager lineManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int first = lineManager.findFirstCompletelyVisibleItemPosition();
        int last = lineManager.findLastCompletelyVisibleItemPosition();
        for (int i = first; i <= last; i++) {
            RegionAdapter.ViewHolder holder = (RegionAdapter.ViewHolder) recyclerView.findViewHolderForAdapterPosition(i);
            if (holder == null) break;
            TextView tv = holder.textView;
            if (tv == null) break;

            if (position == i) {
                tv.setTextColor(context.getResources().getColor(ColorRes.c7_1));
            } else {
                tv.setTextColor(context.getResources().getColor(ColorRes.c1_2));
            }
        }
    }

    @Override
    public boolean isDialogMode() {
        return config.isDialog;
    }
    /**
     * The cancel button first reports the current selection, then runs the optional cancel
     * listener, then dismisses; a tab tap only switches the visible level.
     */
    @Override
    public void onClick(View v) {
        // Casts the tag to String, so any view registered here must carry either no tag or a
        // String tag.
        String tag = (String) v.getTag();
        if (tag != null) {
            if (tag.equals("cancel")) {
                callSelectionListener();
                View.OnClickListener cancel = config.cancelListener;
                if (cancel != null) {
                    cancel.onClick(v);
                }
                dismissOnBack();
            }
        } else {
            if (v.getId() == IdRes.province_tv){
                currentLevel=0;
                refreshLevel();
            }else if (v.getId() ==IdRes.city_tv){
                currentLevel=1;
                refreshLevel();
            }else if (v.getId() ==IdRes.area_tv){
                currentLevel=2;
                refreshLevel();
            }

        }
    }



}
