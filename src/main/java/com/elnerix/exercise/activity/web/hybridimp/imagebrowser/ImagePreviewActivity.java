/*
 * Full-screen pager that previews an array of image URLs or local paths passed in the intent. It
 * opens on a given page and shows a one-based page counter. Each page picks a loader by scheme:
 * http and https addresses go through RemoteImageLoader, and any other string is decoded as a
 * local file by LocalImageLoader. Tapping an image closes the screen, and a long press opens an
 * overlay menu whose item list animates open after layout. The menu's save entry downloads the
 * current image under an MD5-derived file name. When a source tag is supplied, time on screen is
 * tracked when the activity is destroyed.
 */
package com.elnerix.exercise.activity.web.hybridimp.imagebrowser;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.common.ui.list.core.ListViewHelper;
import com.baidu.homework.common.utils.FileDownloadUtils;

import app.resource.LayoutIds;
import app.resource.StringRes;
import app.resource.ViewIds;

import app.dialog2.ToastUtils;

import app.stats.EventTracker;

import widget.EmptyStateView;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ImagePreviewActivity extends ZybBaseActivity implements View.OnClickListener, View.OnLongClickListener, ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Set from the intent in onCreate; initViews and the adapter read its length, so the array
     * extra must be present.
     */
    String[] imageUrls;

    /**
     * Overlay menu. It is null until showMenu inflates it and again after removeMenuView clears
     * it.
     */
    private ViewGroup menuView;

    private int currentPage;

    /**
     * Packs the path array, start page and source tag under the keys that onCreate reads back.
     */
    public static Intent createShowIntent(Context context, String[] imgPathArr, String fromSource, int currentPage) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra("INPUT_IMG_PATH_ARR", imgPathArr);
        intent.putExtra("INPUT_CURRENT_PAGE", currentPage);
        intent.putExtra("INPUT_FORM", fromSource);
        return intent;
    }

    /**
     * The same path always yields the same name, so isCached can tell whether this URL was saved
     * before.
     */
    private String buildCacheFileName(String path) {
        return  md5(path) + ".jpg";
    }

    private void removeMenuView() {
        // Detaches and forgets the menu only when it is attached; otherwise the reference is kept
        // for reuse.
        if (menuView != null && menuView.getParent() != null) {
            ((ViewGroup) menuView.getParent()).removeView(menuView);
            menuView = null;
        }
    }

    /**
     * Source tag; when it is non-null, stay-time tracking is turned on.
     */
    String fromSource;
    private long startTime;
    private ExtendedViewPager viewPager;

    private void initViews(){
        viewPager = findViewById(ViewIds.more_photo_show_viewpager);
        TextView pageSizeTextView = findViewById(ViewIds.pager_count);
        final ImageView emptyImage = findViewById(ViewIds.empty_image);
        if (imageUrls.length > 0) {
            PagerAdapter adapter = new ImagePagerAdapter();
            viewPager.setAdapter(adapter);
            // The counter is one-based: currentPage 0 with five URLs passes 1 and 5 to the format
            // string.
            viewPager.setCurrentItem(currentPage);
            pageSizeTextView.setText(String.format(getResources().
                    getString(StringRes.photo_show_pager_count_percent), currentPage + 1, imageUrls.length));
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener(){

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps the counter in step with swipes, again adding one to the zero-based
                    // position.
                    pageSizeTextView.setText(String.format(getResources().
                            getString(StringRes.photo_show_pager_count_percent), position + 1, imageUrls.length));
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }});
        } else {
            emptyImage.setVisibility(View.VISIBLE);
            new EmptyStateView(this, emptyImage, null).showEmpty(ListViewHelper.ListStatus.EMPTY_VIEW);
        }
    }

    /**
     * One page per URL; pages are inflated on demand and removed when the pager discards them.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageUrls.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            RelativeLayout view = (RelativeLayout)LayoutInflater.from(ImagePreviewActivity.this)
                    .inflate(LayoutIds.image_preview_item_layout, container, false);
            PreviewTouchImageView imageView = view.findViewById(ViewIds.touchImageViewPre);
            // Both listeners go to the activity: a tap closes the preview and a long press opens
            // the menu.
            imageView.setOnClickListener(ImagePreviewActivity.this);
            imageView.setOnLongClickListener(ImagePreviewActivity.this);

            view.setId(position);
            String loadPath = imageUrls[position];
            // Only these two prefixes count as remote; any other string goes to LocalImageLoader
            // as a file path.
            if(loadPath.startsWith("http://") || loadPath.startsWith("https://")) {
                new RemoteImageLoader().execute(imageUrls[position], position, ImagePreviewActivity.this, imageView,
                        view.findViewById(ViewIds.common_photo_rl_loading));
            } else {
                new LocalImageLoader().execute(imageUrls[position], imageView);
            }
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Hex MD5 digest of the string's default-charset bytes, always 32 lowercase characters.
     */
    public static String md5(String string) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes());
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }

        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < hash.length; i++) {
            // OR-ing with 0x100 forces three hex digits, and substring(1) drops the leading 1
            // while keeping the zero padding: byte 0x0A becomes 10a and then 0a, and byte -1
            // becomes 1ff and then ff.
            hex.append(Integer.toHexString((0xFF & hash[i]) | 0x100).substring(1));
        }
        return hex.toString();
    }

    private void saveCurrentImage() {
        // Uses the pager's current item rather than currentPage, which holds only the start page.
        String url = imageUrls[viewPager.getCurrentItem()];
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToast(getString(StringRes.download_photo_error_url));
            return;
        }
        String fileName = buildCacheFileName(url);
        // A cached copy under the same name counts as already saved, so no second download starts.
        if (FileDownloadUtils.isCached(fileName, 1)) {
            ToastUtils.showToast(getString(StringRes.download_photo_yet_exist_or_download_success_hint));
            return;
        }
        FileDownloadUtils.download(this, url, fileName, 1, new FileDownloadUtils.DownloadCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File localFile) {
            }

            @Override
            public void onFailure() {
            }
        });
    }

    private void showMenu() {
        //创建菜单
        if (menuView == null) {
            // The menu view is inflated once and reused until removeMenuView drops it.
            menuView = (ViewGroup) View.inflate(this, LayoutIds.image_preview_menu, null);
        }
        // A view can have only one parent, so any earlier attachment is undone before the view is
        // added to the content again.
        if (menuView.getParent() != null) {
            ((ViewGroup) menuView.getParent()).removeView(menuView);
        }
        addContentView(menuView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        menuView.findViewById(ViewIds.tv_save).setOnClickListener(this);
        menuView.findViewById(ViewIds.tv_cancle).setOnClickListener(this);
        menuView.findViewById(ViewIds.menu_close).setOnClickListener(this);

        //监听布局完成，用于菜单展开高度动画
        menuView.findViewById(ViewIds.ll_menu_item).getViewTreeObserver().addOnGlobalLayoutListener(this);

    }

    /**
     * Menu buttons are matched by id first. Any other clicked view, which here can only be a
     * preview image, finishes the activity with no transition animation.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.tv_save) {
            // Save starts the download and closes the menu at once, without waiting for the
            // result.
            saveCurrentImage();
            removeMenuView();
        } else if (v.getId() == ViewIds.tv_cancle) {
            removeMenuView();
        } else if (v.getId() == ViewIds.menu_close) {
            removeMenuView();
        } else {
            finish();
            overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutIds.image_preview_activity);
        Intent intent = getIntent();
        if(intent != null) {
            imageUrls = intent.getStringArrayExtra("INPUT_IMG_PATH_ARR");
            fromSource = intent.getStringExtra("INPUT_FORM");
            // The timer starts only for a tagged launch, matching the check in onDestroy.
            if (fromSource != null) {
                startTime = SystemClock.elapsedRealtime();
            }
            currentPage = intent.getIntExtra("INPUT_CURRENT_PAGE", 0);
            initViews();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Logs stay time in milliseconds along with the source tag; for example, created at 10000
        // and destroyed at 13500 gives useTime 3500.
        if (fromSource != null) {
            EventTracker.trackWithParams("MORE_PHOTO_SHOW_STAY_TIME", "useTime", String.valueOf(SystemClock.elapsedRealtime() - startTime), "from", fromSource);
        }
    }

    //布局完成后，菜单高度由0展开到测量高度
    @Override
    public void onGlobalLayout() {
        // Nothing is animated if the menu has already been removed.
        if (menuView != null) {
            final View menuItem = menuView.findViewById(ViewIds.ll_menu_item);
            // The listener removes itself first, because setLayoutParams during the animation
            // triggers more layout passes that would otherwise restart it.
            menuItem.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            // The measured height of the laid-out item list is the animation's end value.
            final int menuHeight = menuItem.getMeasuredHeight();
            ValueAnimator animator = ValueAnimator.ofInt(0, menuHeight);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    ViewGroup.LayoutParams layoutParams = menuItem.getLayoutParams();
                    // Height follows the animated fraction; for example, a fraction of 0.5 on a
                    // 300 px menu sets 150 px, and the item becomes visible once the fraction is
                    // above 0.
                    layoutParams.height = (int) (animation.getAnimatedFraction() * menuHeight);
                    menuItem.setLayoutParams(layoutParams);
                    if (menuItem.getVisibility() != View.VISIBLE && animation.getAnimatedFraction() > 0) {
                        menuItem.setVisibility(View.VISIBLE);
                    }
                }
            });
            animator.setDuration(400);
            animator.start();
        }
    }

    @Override
    public boolean onLongClick(View view) {
        showMenu();
        return false;
    }
}
