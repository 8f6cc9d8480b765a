/*
 * Hosts the registration completion screen, where the user picks a grade, a term and an avatar and
 * enters a nickname before it is submitted. On creation the activity binds views and listeners,
 * starts collecting three view-model states (initial data, random nicknames, commit result) and
 * then dispatches the initial load behind a loading dialog. The initial data fills the selectors
 * and a queue of suggested nicknames, and the selected ids live in activity fields that the
 * selector callbacks and the text watcher keep updated. Commit validates those fields, sends them
 * to the view model, and on success saves them into the logged-in user and finishes with result
 * 202.
 */
package com.elnerix.exercise.common.login.core

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.dialog.sheet.DialogFactory
import sync.GradeSyncTracker
import app.guide.GuideHandAnimator
import app.log.AlertReporter
import app.log.trackArgs
import app.login.LoginManager
import app.resource.LayoutIds
import app.resource.RawIds
import app.resource.StringRes
import app.resource.ViewIds
import app.stats.EventTracker
import app.studytime.StudyTimeConfig
import app.ui.ToastUtil
import voice.VoicePlayer
import model.GradeTermItems
import com.alibaba.android.arouter.facade.annotation.Route
import com.baidu.homework.common.net.NetException
import com.baidu.homework.common.net.model.v1.Qingsongxue_user_getinituserinfo
import com.baidu.homework.common.utils.StatusBarHelper
import com.elnerix.exercise.activity.base.CompatTitleActivity
import com.elnerix.exercise.activity.user.avatar.Avatar
import com.elnerix.exercise.activity.user.avatar.AvatarSelectView
import com.elnerix.exercise.activity.user.grade.GradeSelectView
import com.elnerix.exercise.activity.user.grade.bean.GradeModel
import com.elnerix.exercise.activity.user.grade.bean.TermModel
import com.elnerix.exercise.base.BaseApplication
import com.elnerix.exercise.common.login.RegisterCompleteIdentityViewModel
import com.elnerix.exercise.common.utils.MonthChecker
import com.dradenor.base.ui.ext.collectState
import com.dradenor.base.ui.ext.flowOnLifecycle
import com.brivolix.framework.utlis.ScreenAdapter
import java.util.LinkedList
import java.util.Queue

/**
 * 注册完善信息页：选择年级、学期、头像并填写昵称后提交
 */
@Route(path = "/app/login/newIdentity")
class RegisterCompleteGradeNewActivity : CompatTitleActivity(), View.OnClickListener {

    private var gradeSelectView: GradeSelectView? = null
    private var avatarSelectView: AvatarSelectView? = null
    private var nickNameEdit: EditText? = null
    private var randomView: View? = null
    private var commitView: View? = null

    private var voicePlayer: VoicePlayer? = null

    private var guideHand: GuideHandAnimator? = null
    private var guideRunnable: Runnable? = null

    /**
     * Selection state read by validateInput and sent on commit; an empty avatarId or a zero grade
     * or term id counts as "not chosen" and blocks commit.
     */
    private var avatarId: String =""
    private var gradeId:Long = 0
    private var gradeTermId:Long = 0
    private var nickName: String = ""
    private var identityId = 0
    /**
     * Holds the nickname the server last rejected, so the text watcher can tell whether the user
     * has changed it since.
     */
    private var originalNickName: String = ""

    private var source: String? = null

    private val loadingDialog = DialogFactory()

    /**
     * Set by a commit error with code 3000000 and checked by validateInput; it is cleared by a new
     * queued nickname or by an edit that differs from originalNickName.
     */
    private var nickNameInvalid:Boolean = false

    /**
     * Buffer of server-suggested nicknames; the random button consumes one per tap and only asks
     * the view model for more once it is empty.
     */
    private val nickNameQueue: Queue<String> = LinkedList()

    private val viewModel: RegisterCompleteIdentityViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        StudyTimeConfig.isNewUser = true

        EventTracker.send("BSM_029")

        // Only grade and term ids come solely from saved state; identityId and source are read
        // again from the intent just below, so any intent extras override the restored values.
        if(savedInstanceState!=null) {
            gradeId = savedInstanceState.getLong("grade_id", gradeId)
            gradeTermId = savedInstanceState.getLong("grade_term_id", gradeTermId)
            identityId = savedInstanceState.getInt("identityId", 0)
            source = savedInstanceState.getString("source")
        }
        intent?.let { data->
            identityId = data.getIntExtra("identityId",0)
            source = data.getStringExtra("source")
        }

        ScreenAdapter.adaptToDesign(this)

        setContentView(LayoutIds.login_activity_register_complete_grade)
        setTitleBarVisible(false)

        // Falls back to a fixed translucent status bar colour when dark status-bar text cannot be
        // enabled.
        if (!StatusBarHelper.enableDarkMode(this)) {
            StatusBarHelper.setStatusBarColor(this, Color.parseColor("#88888888"))
        }

        // Views and listeners are bound and the state collectors registered before loadInitInfo
        // dispatches, so the init result has a place to render into.
        observeViewModel()
        bindViews()
        bindListeners()
        loadInitInfo()

        trackArgs("JU4_028")
        EventTracker.sendWithParams("GRADE_SELECT_PAGER_SHOW", "source", source)
    }

    override fun isImmersiveEnabled(): Boolean {
        return true
    }

    override fun isFullScreenContent(): Boolean {
        return true
    }

    /**
     * The back key is ignored, so finishWithResult is the only place in this class that finishes
     * the screen.
     */
    override fun onBackPressed() {
        // 不响应返回键
    }

    private fun loadInitInfo() {
        // The loading dialog is dismissed by the init success and error branches.
        loadingDialog.showLoading(this,"")
        viewModel.dispatch(
            RegisterCompleteIdentityViewModel.RegisterIdentityEvent.LoadInitInfoEvent
        )
    }

    private fun bindViews() {
        gradeSelectView = findViewById(ViewIds.grade_select_view)
        avatarSelectView = findViewById(ViewIds.avatar_select_view)
        nickNameEdit = findViewById(ViewIds.nick_name_edit)
        randomView = findViewById(ViewIds.tv_random)
        commitView = findViewById(ViewIds.tv_userinfo_commit)

        val iv_guide_hand = findViewById<ImageView>(ViewIds.iv_guide_hand)
        // After 5 seconds the guide hand is shown over the commit button; the runnable is posted
        // on the button so onDestroy can remove it from the same view.
        val button = commitView
        if (button != null) {
            guideHand = GuideHandAnimator(iv_guide_hand!!)
            guideRunnable = Runnable {
                showGuideHand(iv_guide_hand, this)
            }
            button.postDelayed(guideRunnable, 5_000L)
        }
    }

    private fun bindListeners() {
        randomView?.setOnClickListener(this)
        commitView?.setOnClickListener(this)
        nickNameEdit?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // setText in applyNextNickname also lands here, so nickName always mirrors the
                // trimmed field content.
                nickName = s.toString().trim()
                // Example: the server rejected "abc", so typing "abcd" clears the flag, while
                // leaving "abc" or clearing the field keeps it set.
                if(nickName.isNotEmpty() && TextUtils.equals(nickName,originalNickName).not()){
                    nickNameInvalid = false
                }
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        nickNameEdit?.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) trackArgs("JU4_033_2", "from", "1")
        }
    }

    private fun observeViewModel() {
        // Three independent collectors follow the init, random-nickname and commit states; every
        // non-idle branch hides the loading dialog shown before its dispatch.
        viewModel.uiStateFlow.flowOnLifecycle(lifecycleScope, lifecycle) { coroutineScope, lastValues ->
            collectState(coroutineScope, lastValues, RegisterCompleteIdentityViewModel.RegisterIdentityUiState::getInitAllInfoState) { grade ->
                when(grade) {
                    is RegisterCompleteIdentityViewModel.InitAllInfoState.InitAllInfoIdle-> {
                        // 空闲状态，无需处理
                    }
                    is RegisterCompleteIdentityViewModel.InitAllInfoState.InitAllInfoSuccess -> {
                        loadingDialog.hideLoading()
                        // 成功状态，显示数据
                        gradeSelectView?.let { selectView->
                            val gradeItems = convertGrades(grade.initUserInfo.gradeList)
                            // A restored gradeId is kept only if the new list still contains it;
                            // otherwise the first grade is used, or 0 if the list is empty.
                            // Example: restored 3 with grades [1, 2] gives 1.
                            gradeId = if (gradeId != 0L && gradeItems.any { it.grade?.gradeId == gradeId }) gradeId
                                else gradeItems.firstOrNull()?.grade?.gradeId?: 0L
                            trackArgs("JU4_029_2", "grade",gradeId.toString())
                            selectView.setGradeItems(gradeItems, gradeId)
                            val termItems = convertTerms(grade.initUserInfo.gradeTerm)
                            // Term choice: keep a restored term that still exists; in spring or
                            // summer months prefer the second term when there are at least two;
                            // otherwise take the first term, or 0 when there are none.
                            gradeTermId = when {
                                gradeTermId != 0L && termItems.any { it.term?.gradeTerm == gradeTermId } -> gradeTermId
                                MonthChecker.INSTANCE.isCurrentMonthInSpringSummer() -> {
                                    if (termItems.size>1) {
                                        termItems[1].term.gradeTerm
                                    } else {
                                        termItems.firstOrNull()?.term?.gradeTerm?: 0
                                    }
                                }
                                else -> {
                                    termItems.firstOrNull()?.term?.gradeTerm?: 0
                                }
                            }
                            trackArgs("JU4_030_2", "termId",gradeTermId.toString())

                            selectView.setTermItems(termItems, gradeTermId)
                            // The lambda parameter shadows the field, so the activity-qualified
                            // this is required to update the stored selection.
                            selectView.setOnGradeSelectedListener { gradeId ->
                                this@RegisterCompleteGradeNewActivity.gradeId = gradeId
                                trackArgs("JU4_029_2", "grade", gradeId.toString())
                            }
                            selectView.setOnTermSelectedListener { gradeTermId ->
                                this@RegisterCompleteGradeNewActivity.gradeTermId = gradeTermId
                                trackArgs("JU4_030_2", "termId", gradeTermId.toString())
                            }
                        }
                        avatarSelectView?.let { selectView ->
                            val avatars = convertAvatars(grade.initUserInfo.avatarList)
                            // Preselects the first avatar (index 0 below); with no avatars
                            // avatarId stays empty and commit is refused.
                            avatarId = avatars.getOrNull(0)?.picId ?: ""
                            selectView.setAvatarData(avatars, 0)
                            selectView.setOnAvatarSelectedListener { avatar ->
                                avatarId = avatar.picId
                                trackArgs("JU4_031_4", "from", "1")
                            }
                        }
                        if(grade.randomUserInfo.nicknameList.isNotEmpty()){
                            // The init result replaces any queued names, unlike the
                            // random-nickname result below, which appends.
                            nickNameQueue.clear()
                            nickNameQueue.addAll(grade.randomUserInfo.nicknameList)
                            applyNextNickname()
                        }
                        // The player is created once and reused; each init success plays the voice
                        // prompt again.
                        if (voicePlayer == null) {
                            voicePlayer = VoicePlayer()
                        }
                        voicePlayer?.play(this@RegisterCompleteGradeNewActivity, RawIds.voice_1032, false)
                    }
                    else -> {
                        loadingDialog.hideLoading()
                        ToastUtil.show(this@RegisterCompleteGradeNewActivity, "获取数据异常")
                    }
                }
            }
            collectState(coroutineScope, lastValues, RegisterCompleteIdentityViewModel.RegisterIdentityUiState::getRandomNickNameState) { randomNickName ->
                when(randomNickName) {
                    is RegisterCompleteIdentityViewModel.RandomNickNameState.RandomNickNameIdle -> {}
                    is RegisterCompleteIdentityViewModel.RandomNickNameState.RandomNickNameSuccess -> {
                        loadingDialog.hideLoading()
                        // New names are appended and the first one is applied at once; an empty
                        // list leaves the current nickname unchanged.
                        nickNameQueue.addAll(randomNickName.randomUserInfo.nicknameList)
                        applyNextNickname()
                    }
                    else -> {
                        loadingDialog.hideLoading()
                        ToastUtil.show(this@RegisterCompleteGradeNewActivity, "获取数据异常")
                    }
                }
            }
            collectState(coroutineScope, lastValues, RegisterCompleteIdentityViewModel.RegisterIdentityUiState::commitUserInfoState) { commitUserInfo ->
                when (commitUserInfo) {
                    is RegisterCompleteIdentityViewModel.CommitUserInfoState.CommitIdle -> {

                    }
                    is RegisterCompleteIdentityViewModel.CommitUserInfoState.CommitSuccess -> {
                        loadingDialog.hideLoading()
                        ToastUtil.show(this@RegisterCompleteGradeNewActivity, getString(StringRes.user_information_save_success))
                        EventTracker.send("USER_GRADE_UPDATE")
                        EventTracker.send("USER_IDENTITY_UPDATE")
                        EventTracker.sendWithParams("MODIFY_IDENTITY_COMPLETE", "cuid", BaseApplication.getCuid())
                        // Grade and term ids come from this screen's fields, while avatar URL and
                        // nickname are taken from the server response before the user is saved
                        // locally.
                        val user = LoginManager.getInstance().getUserInfo()
                        user.gradeId = this@RegisterCompleteGradeNewActivity.gradeId
                        user.termId = this@RegisterCompleteGradeNewActivity.gradeTermId
                        user.avatarUrl = commitUserInfo.commitUserInfo.userInfo.avatarUrl
                        user.uname = commitUserInfo.commitUserInfo.userInfo.nickName
                        LoginManager.getInstance().saveAppUserInfo(user)
                        // Passes the grade id just committed to the sync tracker before the screen
                        // closes.
                        GradeSyncTracker.sync(gradeId)
                        finishWithResult()
                    }

                    is RegisterCompleteIdentityViewModel.CommitUserInfoState.CommitError -> {
                        loadingDialog.hideLoading()
                        val error = commitUserInfo.throwable
                        if(error is NetException){
                            // Shows the server's message when it has one, otherwise the generic
                            // save-failure text.
                            ToastUtil.show(this@RegisterCompleteGradeNewActivity, error.errorCode.info?: getString(StringRes.user_information_save_failure))
                            trackArgs("JU4_035_4", "content", nickName)
                            if(error.errorCode.code == 3000000) { // error提交昵称校验不对
                                nickNameInvalid = true
                                // Remembers the rejected name so afterTextChanged only clears the
                                // flag once the text really differs.
                                originalNickName = nickName
                            }
                            AlertReporter.reportAlert(error.errorCode.info)
                        } else {
                            ToastUtil.show(this@RegisterCompleteGradeNewActivity, getString(StringRes.user_information_save_failure))
                        }
                    }
                    else -> {
                        loadingDialog.hideLoading()
                        ToastUtil.show(this@RegisterCompleteGradeNewActivity, getString(StringRes.user_information_save_failure))
                    }
                }
            }
        }
    }

    /**
     * Takes the head of the queue into the edit field, resets the invalid-name state because the
     * name is new, and moves the cursor to its end; does nothing when the queue is empty.
     */
    private fun applyNextNickname() {
        if (nickNameQueue.isNotEmpty()) {
            nickName = nickNameQueue.poll()
            nickNameEdit?.setText(nickName)
            nickNameInvalid = false
            originalNickName = ""
            nickNameEdit?.setSelection(nickName.length)
        }
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            ViewIds.tv_random -> {
                // With names still buffered the next one is shown without a request; only an empty
                // queue triggers a network call and the loading dialog.
                if (nickNameQueue.isEmpty()) {
                    viewModel.dispatch(
                        RegisterCompleteIdentityViewModel.RegisterIdentityEvent.LoadRandomNickNameEvent
                    )
                    loadingDialog.showLoading(this, "")
                } else {
                    applyNextNickname()
                }
                trackArgs("JU4_032_2", "from", "1")
            }
            ViewIds.tv_userinfo_commit -> {
                // The request and loading dialog only run when validation passes, but the grade
                // event on the next branch line is tracked on every tap.
                if(validateInput()) {
                    viewModel.dispatch(
                        RegisterCompleteIdentityViewModel.RegisterIdentityEvent.CommitInitUserEvent(
                            nickName, avatarId, gradeId, gradeTermId
                        )
                    )
                    trackArgs("JU4_034_4", "from", "1", "content", nickName)
                    loadingDialog.showLoading(this, getString(StringRes.user_information_save))
                }
                trackArgs("JU4_036_2", "grade", gradeId.toString())
            }
        }
    }

    /**
     * Checks run in a fixed order (grade, term, avatar, empty name, server-rejected name, length)
     * and the first failure shows its toast and returns false.
     */
    private fun validateInput(): Boolean {
        val trimmedName = nickName.trim()
        if(gradeId == 0L) {
            ToastUtil.show(this, "请选择年级~")
            return false
        }
        if(gradeTermId == 0L) {
            ToastUtil.show(this, "请选择学期~")
            return false
        }
        if(avatarId.isEmpty()) {
            ToastUtil.show(this, "请选择头像~")
            return false
        }
        if (TextUtils.isEmpty(trimmedName)) {
            ToastUtil.show(this, "请输入用户昵称~")
            return false
        }
        if(nickNameInvalid){
            ToastUtil.show(this, "请输入合法的昵称~")
            return false
        }
        // Length is counted in UTF-16 chars after trimming. Example: "  小明同学  " trims to 4 chars
        // and passes, while a 9-char name is refused.
        if (trimmedName.length > 8) {
            ToastUtil.show(this, "昵称太长啦,最多8个字哦~")
            return false
        }
        // Stores the trimmed name so the commit event carries exactly what was validated.
        nickName = trimmedName
        return true
    }

    override fun onResume() {
        super.onResume()
        // Voice playback pauses in onStop and resumes here, so it follows the screen's visibility.
        voicePlayer?.resume()
    }

    override fun onStop() {
        super.onStop()
        voicePlayer?.pause()
    }

    private fun finishWithResult() {
        // 202 is the result code the caller receives after a successful commit.
        setResult(202)
        finish() // 只结束当前Activity
    }

    // 数据转换
    private fun convertAvatars(avatars: List<Qingsongxue_user_getinituserinfo.AvatarListItem>): List<Avatar> {
        // Maps server avatar items to the selector's model, keeping picId and URL.
        return avatars.map { avatar ->
            Avatar(avatar.picId, avatar.avatarUrl)
        }
    }

    // 数据转换
    private fun convertGrades(grades: List<Qingsongxue_user_getinituserinfo.GradeListItem>): List<GradeTermItems.GradeItem> {
        // Wraps each server grade in a GradeItem so the selector can show it and report its
        // gradeId back.
        return grades.map { grade ->
            GradeTermItems.GradeItem(GradeModel(grade.gradeId, grade.gradeName))
        }
    }

    // 数据转换
    private fun convertTerms(grades: List<Qingsongxue_user_getinituserinfo.GradeTermItem>): List<GradeTermItems.TermItem> {
        // Wraps each server term in a TermItem; the list order here decides which term the
        // spring/summer rule picks as the second.
        return grades.map { term ->
            GradeTermItems.TermItem(TermModel(term.gradeTerm,term.termName))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player and the guide animation, then removes the pending guide runnable so
        // it cannot run after the activity is gone.
        voicePlayer?.release()
        guideHand?.release()
        commitView?.removeCallbacks(guideRunnable!!)
        guideRunnable = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keys match those read in onCreate; selections survive recreation and are validated again
        // against the next init result.
        outState.putLong("grade_id", gradeId)
        outState.putLong("grade_term_id", gradeTermId)
        outState.putInt("identityId", identityId)
        outState.putString("source", source)
    }

    companion object {
        private const val INVALID_ID = -1

        /**
         * Builds the launch intent with the identityId and source extras that onCreate reads.
         */
        fun createIntent(context: Context?, gradeId:Int, termId: Int, identityId: Int, source: String?): Intent {
            return Intent(context, RegisterCompleteGradeNewActivity::class.java).apply {
                putExtra("identityId", identityId)
                putExtra("source", source)
            }
        }

        /**
         * Kept in the companion, so it needs the activity passed in to reach guideHand; it reveals
         * the hand image and starts its animation.
         */
        private fun showGuideHand(iv_guide_hand:ImageView?, activity: com.elnerix.exercise.common.login.core.RegisterCompleteGradeNewActivity) {
            iv_guide_hand?.visibility = View.VISIBLE
            activity.guideHand?.start()
        }
    }
}
