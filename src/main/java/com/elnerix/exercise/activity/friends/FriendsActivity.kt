package com.elnerix.exercise.activity.friends

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.resource.LayoutIds
import app.resource.ViewIds
import com.elnerix.exercise.activity.base.BaseActivity
import com.elnerix.exercise.activity.friends.tab.MyFriendsFragment
import com.elnerix.exercise.activity.friends.tab.RequestFriendsFragment
import com.elnerix.exercise.activity.friends.viewmodel.FriendsIntent
import com.elnerix.exercise.activity.friends.viewmodel.FriendsUiState
import com.elnerix.exercise.activity.friends.viewmodel.FriendsViewModel
import com.elnerix.exercise.activity.friends.viewmodel.UnreadApplyCountStatus
import com.elnerix.exercise.activity.friends.widget.FriendsTabLayout
import com.elnerix.exercise.common.ext.findActivityView
import com.brivolix.framework.utlis.ScreenAdapter
import com.dradenor.base.ui.ext.flowOnLifecycle
import com.dradenor.base.ui.ext.observeProperty
import page.PageStateManager

class FriendsActivity : BaseActivity() {

    // UI 状态
    // 点击的是 Fragment 的 Tag
    private var currentTab = MY_FRIENDS_FRAGMENT_TAG

    // 控件
    private val tabLayout by findActivityView<FriendsTabLayout>(ViewIds.friends_tabs)

    /**
     * Unsynchronized lazy. It is only touched from lifecycle callbacks and click handlers on the
     * main thread.
     */
    private val myFriendsFragment by lazy(LazyThreadSafetyMode.NONE) { MyFriendsFragment.newInstance() }

    private val requestFriendsFragment by lazy(LazyThreadSafetyMode.NONE) { RequestFriendsFragment.create() }

    /**
     * Both fragments are hidden first so only the selected one stays visible. Each is added at
     * most once, under its tag, and then shown.
     */
    private fun switchTab(tab: String) {
        supportFragmentManager.beginTransaction().also { transaction ->
            // 隐藏所有可能显示的 Fragment
            if (myFriendsFragment.isAdded) {
                transaction.hide(myFriendsFragment)
            }
            if (requestFriendsFragment.isAdded) {
                transaction.hide(requestFriendsFragment)
            }

            val selected = if (tab == MY_FRIENDS_FRAGMENT_TAG) {
                if (!myFriendsFragment.isAdded) {
                    transaction.add(ViewIds.friends_fragment_content, myFriendsFragment, MY_FRIENDS_FRAGMENT_TAG)
                }
                myFriendsFragment
            } else {
                if (!requestFriendsFragment.isAdded) {
                    transaction.add(ViewIds.friends_fragment_content, requestFriendsFragment, REQUEST_FRIENDS_FRAGMENT_TAG)
                }
                requestFriendsFragment
            }
            // Allowing state loss lets a switch after onSaveInstanceState proceed instead of
            // throwing. Such a change may then be missing after restore.
            transaction.show(selected).commitAllowingStateLoss() // show 是异步的, 需要调用 executePendingTransactions 确保加载完成
            // executePendingTransactions throws once the manager is destroyed, hence the check.
            if (!supportFragmentManager.isDestroyed) {
                supportFragmentManager.executePendingTransactions()
            }
        }
        currentTab = tab
    }

    private fun clearRestoredFragments(savedInstanceState: Bundle?) {
        // Only on recreation. Fragments restored by the system would sit alongside the new
        // instances from the lazy properties, so all of them are removed first.
        if (savedInstanceState != null) {
            val existingFragments = supportFragmentManager.fragments
            supportFragmentManager.beginTransaction().also { transaction ->
                existingFragments.forEach { fragment -> transaction.remove(fragment) }
            }.commitAllowingStateLoss()
            if (!supportFragmentManager.isDestroyed) {
                supportFragmentManager.executePendingTransactions()
            }
        }
    }

    private val viewModel by viewModels<FriendsViewModel>()

    private fun observeUiState() {
        viewModel.uiStateFlow.flowOnLifecycle(lifecycleScope, lifecycle) { coroutineScope, lastValues ->
            // 观察好友申请数
            observeProperty(coroutineScope, lastValues, FriendsUiState::unreadApplyCountState) {
                when (it) {
                    is UnreadApplyCountStatus.Loaded -> {
                        tabLayout.updateMessageNumRight(it.count)
                    }

                    // No count yet, so the badge keeps its current value.
                    UnreadApplyCountStatus.None -> {
                    }
                }
            }
        }
    }

    private fun setupViews() {
        PageStateManager.also { manager ->
            manager.reset()
            manager.setActive(true)
        }

        findViewById<View>(ViewIds.friends_space)?.apply {
            visibility = View.VISIBLE
            setOnClickListener { finish() }
        }
        tabLayout.setITabClickCallBack(object : FriendsTabLayout.TabClickCallBack {
            override fun onRightTabClick(v: View?) {
                switchTab(REQUEST_FRIENDS_FRAGMENT_TAG)
                // The request list is loaded on every right-tab click, repeated clicks included.
                viewModel.sendIntent(FriendsIntent.LoadRequestFriendList)
            }

            override fun onLeftTabClick(v: View?) {
                switchTab(MY_FRIENDS_FRAGMENT_TAG)
            }
        })
        // currentTab is not saved, so a newly created page always opens on the my-friends tab.
        switchTab(currentTab)
    }

    override fun finish() {
        // Only this path resets the open flag. An activity ending without finish() leaves it as it
        // was.
        FriendsPageState.setFriendsPageOpen(false)
        super.finish()
        // 禁止跳转动画
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 适配解决
        ScreenAdapter.adaptToDesign(this)

        setContentView(LayoutIds.activity_friends)

        // Must come after setContentView and before setupViews. Otherwise the fragments added by
        // switchTab would be removed right away.
        clearRestoredFragments(savedInstanceState)

        setupViews()

        observeUiState()

        viewModel.sendIntent(FriendsIntent.LoadUnreadCount)
    }

    override fun onStop() {
        super.onStop()
        // Only a finishing page deactivates PageStateManager, so going to the background keeps it
        // active. setupViews resets and re-activates it on each create.
        if (isFinishing) {
            PageStateManager.setActive(false)
        }
    }

    companion object {

        fun createIntent(context: Context) = Intent(context, FriendsActivity::class.java)

        // 我的好友
        private const val MY_FRIENDS_FRAGMENT_TAG = "myFriends"
        // 好友申请
        private const val REQUEST_FRIENDS_FRAGMENT_TAG = "requestFriends"
    }
}
