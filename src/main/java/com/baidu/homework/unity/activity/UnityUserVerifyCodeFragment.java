/*
 * Drives the verification-code step of phone login. On attach it reads the phone number, login
 * type, ticket, random string and spam URL from its arguments and restores a persisted countdown
 * record. On view creation it requests a code unless a countdown for the same number is still
 * running. Typing four characters triggers submitVerifyCode, which calls tokenLogin, then syncs
 * user info and hands the result to the host passport activity. The shared request field holds the
 * one in-flight call, so each send, submit or poll cancels the previous one first. Captcha screens
 * return a ticket and random string through onActivityResult, which are reused on the next send or
 * submit.
 */
package com.baidu.homework.unity.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.callback.Callback2;
import app.callback.ErrorCodes;
import app.callback.ViewUtils;
import click.ViewClickUtils;
import dialog.DialogUtil;
import app.log.AlertReporter;
import app.log.EventTrackKt;
import app.login.CommonPrefs;
import app.login.LoginManager;
import app.login.LoginTrack;
import app.login.resources.LayoutIds;
import app.login.resources.StringIds;
import app.login.resources.ViewIds;
import app.tracker.EventTracker;

import com.baidu.homework.activity.user.checkTCap.CheckTCapChaActivity;
import com.baidu.homework.activity.user.passport.ZybussSession;
import com.baidu.homework.common.login.LoginModulePreference;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetErrorCode;
import com.baidu.homework.common.net.NetException;
import com.baidu.homework.common.net.model.v1.UserInfo;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.elnerix.exercise.common.utils.RomUtils2;
import com.baidu.homework.common.utils.SystemUiUtils;
import com.syronix.design.base.CompatTitleFragment;
import com.dradenor.api.entity.CheckPhoneStatus;
import com.dradenor.api.entity.TokenCheckStatus;
import com.dradenor.api.entity.TokenLoginGetTokenStatus;
import com.dradenor.api.entity.TokenLoginStatus;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.passport.PassportApi;

import theme.ColorRes;

public class UnityUserVerifyCodeFragment extends CompatTitleFragment implements TextWatcher, View.OnClickListener {
	String phoneNumber;
	DialogUtil dialogUtil = new DialogUtil();
	EditText verifyCodeInput;
	TextView countDownView;
	/**
	 * Guards submitVerifyCode against re-entry; set when a submit starts and cleared on
	 * token-login error or after the user-info sync responds.
	 */
	boolean isSubmitting = false;

	/**
	 * Set from the send response when its show flag is 1; while true, the countdown tick at 30
	 * seconds records a no-receive event.
	 */
	boolean needCaptcha = false;

	String provider;

	String token;

	/**
	 * Set when the user cancels the verifying dialog while a request exists, so the next scheduled
	 * pollVerifyStatus returns at once; reset each time the dialog opens.
	 */
	boolean isCancelled = false;

	/**
	 * Holds the most recent four-character code, typed or produced by polling, that
	 * submitVerifyCode sends.
	 */
	String verifyCode = "";
	private CountDownTimer countDownTimer;
	int loginType;
	private String ticket = "";
	private String randStr = "";
	private String spamUrl = "";
	/**
	 * Token-login error codes that open the captcha screen with request 102 instead of showing a
	 * toast.
	 */
	private List errorCodes = Arrays.asList(21203, 21204, 21205);
	/**
	 * Static, so shared across instances; when true, onResume opens the verifying dialog, and
	 * showVerifyingDialog clears it.
	 */
	private static boolean pendingVerify = false;

	/**
	 * Stamped when the verifying dialog opens; polling stops rescheduling once more than 30000 ms
	 * have passed since then.
	 */
	long verifyStartTime;
	/**
	 * The single in-flight passport request; send, submit, poll and resend cancel it before
	 * replacing it, and onDestroyView cancels it.
	 */
	com.android.volley.Request request;
	/**
	 * Restarts the resend countdown with one-second ticks, cancelling any running timer first.
	 * Clearing the click listener at the end keeps the resend link inert until onFinish attaches
	 * one that calls resendCode(true).
	 */
	private void startCountDown(long millisInFuture) {
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		countDownTimer = new CountDownTimer(millisInFuture, 1000) {
			@Override
			public void onFinish() {
				countDownView.setEnabled(true);
				countDownView.setText("重新获取");
				countDownView.setTextColor(getResources().getColor(ColorRes.f_1));
				countDownView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						resendCode(true);
						EventTrackKt.trackArgs("JU4_026_2", "from",
								loginType == 4 ? "2" : "1"
						);
						LoginTrack.trackChoiceLoginMode("NB_N76_1_2"
						);
					}
				});

			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division truncates, e.g. 45999 ms shows 45, so the 30-second check fires
				// on the tick whose truncated value is 30.
				long sec = millisUntilFinished / 1000;
				countDownView.setText(getString(StringIds.user_countdown_verify_code, sec));
				if(needCaptcha && sec == 30){
					reportNoReceiveCode();
				}
			}
		}.start();
		countDownView.setOnClickListener(null);
	}

	/**
	 * Packs the arguments under the keys that onAttach reads back.
	 */
	public static UnityUserVerifyCodeFragment newInstance(
			String phoneNumber, boolean isShowInputInviteView, int loginType, String ticket, String randstr, String spamurl) {
		UnityUserVerifyCodeFragment fragment = new UnityUserVerifyCodeFragment();
		Bundle bundle = new Bundle();
		bundle.putString("INPUT_PHONE_NUMBER", phoneNumber);
		bundle.putString("INPUT_TICKET", ticket);
		bundle.putString("INPUT_RANDSTR", randstr);
		bundle.putString("INPUT_SPAMURL", spamurl);
		bundle.putBoolean("INPUT_IS_SHOW_INPUT_INVITE_VIEW", isShowInputInviteView);
		bundle.putInt("INPUT_LOGIN_TYPE", loginType);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected int getLayoutId() {
		return LayoutIds.unity_user_fragment_new_verifycode;
	}

	@Override
	protected void onCreateContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		initViews(rootView);
	}

	/**
	 * With sendCode true, the number is first checked: a positive spamType opens the captcha
	 * screen with request 101 and stops there. Otherwise the countdown restarts and the code is
	 * sent. With sendCode false, the code is sent without touching the countdown.
	 */
	private void sendCodeRequest(final int provider, final String message, final boolean sendCode
	) {
		if (sendCode) {
			PassportApi.getInstance().checkPhone(getActivity(), phoneNumber, new Callback2<CheckPhoneStatus>() {
				@Override
				public void callback(CheckPhoneStatus o) {
					if (o.spamType > 0) {
						startActivityForResult(CheckTCapChaActivity.createIntent(getActivity(), o.spamUrl, "SessionTokenLogin"), 101);
						return;
					}
					if (sendCode) {
						// Clearing the record makes checkCountDown skip its same-number check, so
						// it always starts a full 60 s countdown and stamps a new record.
						countDownRecord = "";
						countDownView.setEnabled(false);
						countDownView.setTextColor(getResources().getColor(ColorRes.c1_5));
						checkCountDown();
					}
					sendVerifyCode(provider, message);
				}
			}, new Net.ErrorListener() {
				@Override
				public void onErrorResponse(NetException exception) {
					if (exception.getErrorCode() == NetErrorCode.PARAM_ERROR) {
						DialogUtil.showToast("手机号格式错误");
					} else {
						DialogUtil.showToast(exception.getErrorCode().getInfo());
					}
				}
			});
		} else {
			sendVerifyCode(provider, message);
		}
	}

	/**
	 * Requests a login token for the phone number with the stored ticket and random string,
	 * keeping the call in request so later calls can cancel it. A response with show == 1 stores
	 * the returned provider and token.
	 */
	private void sendVerifyCode(int provider, String message) {
		request = PassportApi.getInstance().getLoginToken(getActivity(),
				phoneNumber, 1, "", provider, ticket, randStr, new Callback2<TokenLoginGetTokenStatus>() {
					@Override
					public void callback(TokenLoginGetTokenStatus o) {
						if (o != null) {
							needCaptcha = o.show == 1;
							if (needCaptcha) {
								UnityUserVerifyCodeFragment.this.provider = o.provider;
								token = o.token;
							}
							DialogUtil.showToast(message);
						}
					}
				},
				new Net.ErrorListener() {
					@Override
					public void onErrorResponse(NetException exception) {
						// Errors are shown only while attached and only when the exception carries
						// an error code.
						if (getActivity() != null) {
							if (exception.getErrorCode() != null) {
								DialogUtil.showToast(getActivity(),
										exception.getErrorCode().getInfo(), false
								);
							}
						}
					}
				}
		);
	}

	private void initViews(View view) {
		if (loginType == 4) {
			EventTrackKt.trackArgs("JU4_042"
			);
		} else {
			EventTrackKt.trackArgs("JU4_024", "from",
					loginType == 4 ? "2" : "1"
			);
		}

		setTitleBarVisible(false);
		LoginTrack.trackLogin("INPUT_VERIFY_CODE_PAGER_SHOW"
		);
		LoginTrack.trackChoiceLoginMode("NB_N76_0_1"
		);

		view.findViewById(ViewIds.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (loginType == 4) {
					EventTrackKt.trackArgs("JU4_043_2"
					);
				} else {
					EventTrackKt.trackArgs("JU4_025_2", "from",
							loginType == 4 ? "2" : "1"
					);
				}

				// Back finishes the whole host activity rather than popping this fragment.
				getActivity().finish();
			}
		});
		verifyCodeInput = view.findViewById(ViewIds.verify_code_input_edit);
		countDownView = view.findViewById(ViewIds.user_passport_count_down);
		countDownView.setEnabled(false);
		verifyCodeInput.addTextChangedListener(this);
		phoneEnterView = view.findViewById(ViewIds.tv_phone_enter);
		// Debounced at 800 ms. It only validates the typed code with toasts, for empty or fewer
		// than 4 characters, and never submits; submission happens from afterTextChanged.
		ViewClickUtils.setDebounceClick(phoneEnterView, 800L, clicked -> {
			if(loginType == 4){
				EventTrackKt.trackArgs("JU4_044_2"
				);
			}else{
				EventTrackKt.trackArgs("JU4_027_2"
				);
			}

			if(verifyCodeInput != null){
				if(TextUtils.isEmpty(verifyCodeInput.getText())){
					DialogUtil.showToast("验证码不能为空哦~");
				}else if(verifyCodeInput.getText().length() < 4){
					DialogUtil.showToast("验证码不合法哦~");
				}
			}
			return null;
		});

		// On ROMs flagged by isSpecialRom, the soft-input mode is reset to 0 before the input
		// requests focus.
		if (RomUtils2.isSpecialRom()) {
			getActivity().getWindow().setSoftInputMode(0
			);
		}
		// Focus and the keyboard are requested 50 ms later rather than during view setup.
		verifyCodeInput.postDelayed(new Runnable() {
			@Override
			public void run() {
				verifyCodeInput.setFocusable(true);
				verifyCodeInput.setFocusableInTouchMode(true);
				verifyCodeInput.requestFocus();
				ViewUtils.postToView(verifyCodeInput, getActivity());
			}
		}, 50);
		// Initial send: with manual false, a code is requested only when checkCountDown finds no
		// live countdown for this number.
		resendCode(false
		);

	}

	View phoneEnterView;



	/**
	 * Runs after tokenLogin succeeds and syncs user info. For a non-null user it calls
	 * handleLoginExpire(true) and passes the result to the host with flag 1 when needInit is 1 and
	 * 3 otherwise, then submits the device bind. isSubmitting is cleared on both paths; on error
	 * it logs out and records a login error.
	 */
	public void loginWithTicket(final String verifyCode, final String phoneNumber) {
		LoginManager.getInstance().syncUserInfo(getContext(), new Net.NetResponseListener<UserInfo>() {
			@Override
			public void onResponse(UserInfo o) {
				dialogUtil.dismissWaitingDialog();
				if (o != null && o.user != null) {
					LoginManager.getInstance().handleLoginExpire(true);
					// The host must be a UnityUserPassportActivity, or this cast throws.
					if (getActivity() != null)
						((UnityUserPassportActivity) getActivity()).handlePassportResult(true, verifyCode,
								phoneNumber, (o.user.needInit == 1 ? 1 : 3
						));
					if (getActivity() != null) {
						LoginManager.getInstance().submitDeviceBind(getActivity());
					}
				}
				isSubmitting = false;
			}
		}, new Net.ErrorListener() {
			@Override
			public void onErrorResponse(NetException exception) {
				dialogUtil.dismissWaitingDialog();
				isSubmitting = false;
				DialogUtil.showToast(getContext(), "登录失败", true);
				LoginManager.getInstance().logout(true);
				LoginTrack.trackLogin("LOGIN_ERROR"
				);
			}
		});
	}

	@Override
	public void afterTextChanged(Editable editable) {
		String s = editable.toString();
		if (!TextUtils.isEmpty(s)) {
			if (s.length() == 4) {
				submitVerifyCode();
			}
		}
	}

	/**
	 * Asks checkToken whether the code is verified. A non-zero veri is zero-padded to four digits,
	 * e.g. 42 becomes 0042, and submitted. Otherwise a positive time reschedules this method after
	 * time seconds, until 30 s have passed since verifyStartTime, after which a failure toast is
	 * shown.
	 */
	void pollVerifyStatus() {
		if (isCancelled) {
			return;
		}
		if (request != null) {
			request.cancel();
		}
		request = PassportApi.getInstance().checkToken(getActivity(), phoneNumber, new Callback2<TokenCheckStatus>() {
			@Override
			public void callback(TokenCheckStatus o) {
				if (o != null) {
					int veri = o.veri;
					if (veri != 0) {
						verifyCode = String.format(Locale.US, "%04d", veri);
						LoginTrack.trackLogin("USER_PASSPORT_MESSAGE_VERIFY_SUCCESS"
						);
						dialogUtil.dismissDialog();
						submitVerifyCode();
					} else if (o.time > 0) {

						long cur_millis = System.currentTimeMillis();
						if (cur_millis - verifyStartTime > 30000) {
							dialogUtil.dismissDialog();
							if (getActivity() != null) {
								DialogUtil.showToast(getActivity(),
										"短信校验失败,请稍后重试", false
								);
							}
						} else {
							//根据返回的时间来轮询状态
							long delay = o.time * 1000;
							verifyCodeInput.postDelayed(new Runnable() {
								@Override
								public void run() {
									pollVerifyStatus();
								}
							}, delay);
						}
					}
				}
			}
		}, new Net.ErrorListener() {
			@Override
			public void onErrorResponse(NetException exception) {
				dialogUtil.dismissDialog();
				if (exception.getErrorCode() != null) {
					DialogUtil.showToast(getActivity(), exception.getErrorCode().getInfo(), false);
				}
			}
		});
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

	}

	/**
	 * Sends the phone and verifyCode to tokenLogin with the ticket, random string and
	 * UnityChoiceLoginModeActivity's pending input. Success locks the countdown, saves the phone
	 * and session value, then calls loginWithTicket. Errors re-enable and clear the input. Code
	 * 21003 gets its own toast. Codes in errorCodes open captcha request 102. ACCOUNT_BLOCKED gets
	 * no toast. Every coded error is reported as an alert.
	 */
	void submitVerifyCode() {
		if (isSubmitting) {
			return;
		}
		isSubmitting = true;
		//上次验证码正在验证，这次也需要取消
		if (request != null) {
			request.cancel();
		}
		if (getActivity() == null) {
			return;
		}
		EventTrackKt.trackArgs("JU4_027_2"
		);
		// The waiting text differs when loginType is 1.
		dialogUtil.showWaitingDialog(getActivity(), getString(loginType == 1 ? StringIds.login_fragment_register_waiting : StringIds.login_fragment_login_waiting));
		SystemUiUtils.hideSoftInput(getActivity());
		request = PassportApi.getInstance().tokenLogin(getActivity(), phoneNumber, verifyCode,
				1, "", UnityChoiceLoginModeActivity.sPendingInput, ticket, randStr
				, new Callback2<TokenLoginStatus>() {
					@Override
					public void callback(TokenLoginStatus o) {
						if (o != null) {
							onVerifySuccess();
							LoginManager.getInstance().savePhoneNumber(phoneNumber);
							ZybussSession.getInstance().saveZybuss(o.zybuss);
							loginWithTicket(verifyCode, phoneNumber);
						}
					}
				},
				new Net.ErrorListener() {
					@Override
					public void onErrorResponse(NetException exception) {
						dialogUtil.dismissWaitingDialog();
						isSubmitting = false;
						verifyCodeInput.setEnabled(true);
						// Clearing the text does not resubmit, since afterTextChanged only submits
						// at length 4.
						verifyCodeInput.setText("");
						if (exception.getErrorCode() == NetErrorCode.VERIFICATION_CODE_ERROR_21003) {
							DialogUtil.showToast("验证码错误，重新输入"
							);
						} else {
							if (getActivity() != null && exception.getErrorCode() != null) {
								if (errorCodes.contains(exception.getErrorCode().getCode())) {
									startActivityForResult(CheckTCapChaActivity.createIntent(getActivity(), spamUrl, "SessionTokenLogin"), 102);
								} else {
									if (exception.getErrorCode().getCode() != ErrorCodes.ACCOUNT_BLOCKED.getCode()) {
										DialogUtil.showToast(exception.getErrorCode().getInfo());
									}
								}
							}
						}
						if (exception.getErrorCode() != null) {
							String errText = String.format("验证码登录失败：%s", exception.getErrorCode().getInfo());
							AlertReporter.reportAlert(errText);
						}
					}
				}
		);
	}

	/**
	 * Called with manual true from the resend link, it always sends and restarts the countdown.
	 * With manual false it sends only if checkCountDown reports no live countdown; checkCountDown
	 * starts the timer in either case.
	 */
	void resendCode(boolean manual) {
		if (request != null) {
			request.cancel();
		}

		if (manual || !checkCountDown()) {
			sendCodeRequest(1, "发送成功", manual);
		}
	}

	void reportNoReceiveCode() {
		LoginTrack.trackLogin("USER_PASSPORT_NO_RECEIVE_SHOW");
	}

	/**
	 * Stops the timer and disables the countdown view so the resend link cannot fire after login
	 * succeeds.
	 */
	void onVerifySuccess() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		countDownView.setText("验证成功");
		countDownView.setEnabled(false);
		countDownView.setTextColor(getResources().getColor(ColorRes.skin_bt_7));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 101 && data != null) {
			ticket = data.getStringExtra("ticket");
			randStr = data.getStringExtra("randstr");
			if (!TextUtils.isEmpty(ticket) && !TextUtils.isEmpty(randStr)) {
				countDownRecord = "";
				countDownView.setEnabled(false);
				countDownView.setTextColor(getResources().getColor(ColorRes.c1_5));
				checkCountDown();
				sendVerifyCode(1, "发送成功"
				);
			}
		} else if (requestCode == 102 && data != null) {
			ticket = data.getStringExtra("ticket");
			randStr = data.getStringExtra("randstr");
			if (verifyCode.length() == 4 && !TextUtils.isEmpty(ticket) && !TextUtils.isEmpty(randStr)) {
				submitVerifyCode();
			}
		} else if (requestCode == 1) {
			showVerifyingDialog();
		}

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// loginType defaults to 1 when the argument is missing.
		loginType = getArguments().getInt("INPUT_LOGIN_TYPE", 1);
		phoneNumber = getArguments().getString("INPUT_PHONE_NUMBER");
		ticket = getArguments().getString("INPUT_TICKET");
		randStr = getArguments().getString("INPUT_RANDSTR");
		spamUrl = getArguments().getString("INPUT_SPAMURL");

		// The record is read from PreferenceUtils. If it is empty there, a value under the same
		// name in CommonPrefs is copied over and removed, so later reads and onDetach use
		// PreferenceUtils only.
		LoginModulePreference preference = LoginModulePreference.VERIFY_CODE_GET_COUNT_DOWN_TAG;
		countDownRecord = PreferenceUtils.getString(preference);
		if (TextUtils.isEmpty(countDownRecord)) {
			countDownRecord = CommonPrefs.getCommonString(preference.name());
			if (!TextUtils.isEmpty(countDownRecord)) {
				PreferenceUtils.putString(preference, countDownRecord);
				CommonPrefs.removeCommonKey(preference.name());
			}
		}


	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onDestroyView() {
		// The pending request and timer are cancelled after teardown so their callbacks stop
		// updating these views.
		verifyCodeInput.clearFocus();
		super.onDestroyView();
		if (request != null) {
			request.cancel();
		}
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Persists the record so a new instance for the same number resumes the remaining
		// countdown.
		PreferenceUtils.putString(LoginModulePreference.VERIFY_CODE_GET_COUNT_DOWN_TAG, countDownRecord);
	}

	@Override
	public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
		super.onMultiWindowModeChanged(isInMultiWindowMode);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (pendingVerify) {
			showVerifyingDialog();
		}
	}

	@Override
	public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
		// Only a full four-character value is copied; shorter edits leave the previous code in
		// verifyCode.
		if (charSequence.length() == 4) {
			verifyCode = charSequence.toString();
		}
	}

	/**
	 * Resets isCancelled and pendingVerify, stamps verifyStartTime and starts polling. The
	 * dialog's cancel button dismisses it, and if a request exists, cancels it and sets
	 * isCancelled.
	 */
	private void showVerifyingDialog() {
		if (getActivity() != null) {
			isCancelled = false;
			dialogUtil.showDialog(getActivity(), "", "取消", "", new DialogUtil.DialogButtonListener() {
				@Override
				public void OnLeftButtonClick() {
					dialogUtil.dismissDialog();
					if (request != null) {
						request.cancel();
						isCancelled = true;
					}
				}

				@Override
				public void OnRightButtonClick() {

				}
			}, "正在验证中,请等待...", false, false, new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {

				}
			});
			pendingVerify = false;
			verifyStartTime = System.currentTimeMillis();
			pollVerifyStatus();
		}
	}

	/**
	 * Format is phone:epochMillis, read and written only by checkCountDown and persisted across
	 * instances.
	 */
	String countDownRecord;

	// 记录格式：手机号:发送时间
	private boolean checkCountDown() {
		// Returns true when the record belongs to this number and is under 60 s old, resuming with
		// the remainder: a send 45000 ms ago leaves 15000 ms. Otherwise it starts a full 60 s
		// countdown, writes a new record with the current time, logs the send time and returns
		// false. That covers an empty, malformed, other-number, future or expired record.
		String register_phone = "";
		long time = 0;
		if (!TextUtils.isEmpty(countDownRecord)) {
			String[] records = countDownRecord.split(":");
			if (records.length >= 2) {
				register_phone = records[0];
				try {
					time = Long.parseLong(records[1]);
				} catch (NumberFormatException exc) {
					// An unparsable time leaves time at 0, so the interval far exceeds 60 s and a
					// fresh countdown starts.
					exc.printStackTrace();
				}
				if (register_phone != null && register_phone.equalsIgnoreCase(phoneNumber)) {
					long interval = System.currentTimeMillis() - time;
					if (interval >= 0 && interval < 1000 * 60
					) {
						long countValid = 60 * 1000 - interval;
						startCountDown(countValid);
						return true;
					}
				}
			}
		}
		startCountDown(60 * 1000
		);
		countDownRecord = phoneNumber + ":" + System.currentTimeMillis();
		EventTracker tracker = EventTracker.getInstance("MESSAGE_ARRIVE_TIME_CUT"
		);
		// A null number becomes empty before it is added as a tracker property.
		if (phoneNumber == null) {
			phoneNumber = "";
		}
		tracker.addProperty("pNumber", phoneNumber);
		tracker.addProperty("sendTime", System.currentTimeMillis()
		);

		return false;
	}
}
