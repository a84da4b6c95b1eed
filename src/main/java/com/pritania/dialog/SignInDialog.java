/*
 * Shows a seven-day sign-in strip in a dialog and lets the user either sign in for today or make
 * up a missed day by reaching a per-day count of video views. Four fields drive everything:
 * signDays, todaySign, supSign and sixHasExchange. onCreateView binds the views, initView paints
 * progress, day badges and labels from the fields, and initAction attaches the matching click
 * handler to the confirm area. Clicks go through initSign or initSupSign, which advance a counter
 * held in SignInManager, optionally after a rewarded ad, and call SignInModel once the day's
 * threshold is met. Below the threshold, or when a RefreshSignInEvent arrives, querySignData
 * reloads three of the fields and reruns initAction and initView, while results leave through
 * OnSignInListener.
 */
package com.pritania.dialog;

import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.lanrotro.toast.ToastUtil;
import com.pritania.R;
import com.pritania.activity.MoneyExchangeInfoActivity;
import com.pritania.common.BallManager;
import com.pritania.common.SignInManager;
import com.pritania.config.Constant;
import com.pritania.entity.SignDataBean;
import com.pritania.entity.SignResultBean;
import com.pritania.event.BallStatusEvent;
import com.pritania.event.RefreshSignInEvent;
import com.pritania.event.SignInEvent;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.SignInModel;
import com.pritania.plugs.CommonCallBack;
import com.pritania.util.DialogUtil;
import com.pritania.util.MediaPlayerUtil;
import com.pritania.util.ViewUtils;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.entity.RewardInfoBean;
import com.sw.basiclib.event.base.EventBusHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述: 签到
 */

public class SignInDialog extends DialogFragment {

    /**
     * Receives the four OnSignInListener callbacks. The code calls it without null checks, so
     * setListener has to run before the user can close the dialog, give up or finish a sign-in.
     */
    private OnSignInListener mOnSignInListener;
    /**
     * Confirm label, the description under the progress bar, the task heading and the underlined
     * give-up link that only make-up mode shows. initView rewrites all of them on every pass.
     */
    private TextView tvSignInConfirm, tvSignDesc, tvSignText, tvGiveUpSup;
    /**
     * Status badges for days one to six; despite the tv prefix they are ImageViews. initView gives
     * each either the signed or the make-up image and toggles visibility so that only reached days
     * show one.
     */
    private ImageView tvSignInStatus1, tvSignInStatus2, tvSignInStatus3, tvSignInStatus4, tvSignInStatus5, tvSignInStatus6;
    /**
     * initView resets its max to the current day's threshold and its progress to the matching
     * counter from SignInManager on every pass; ProgressBar clamps a count above max to the max.
     */
    private ProgressBar progressBar;
    /**
     * Confirm area that carries the click handler; initAction replaces the handler on every call.
     */
    private RelativeLayout rlSignInConfirm;
    /**
     * Day seven artwork and its reward badge. Their images change only when day seven is the
     * make-up target, when signDays is seven, or, for the badge, when day six is today's target.
     */
    private ImageView ivSignInDay7, ivSignInDay7Get;
    /**
     * Overlays for days one to six. initView shows them for days not yet reached and hides them
     * for days counted as signed or in progress.
     */
    private ImageView ivSignSnDay1NotGet, ivSignSnDay2NotGet, ivSignSnDay3NotGet, ivSignSnDay4NotGet, ivSignSnDay5NotGet, ivSignSnDay6NotGet;
    /**
     * Day labels for days one to six; tvSignIn6 also gets its text in onCreateView, chosen by
     * sixHasExchange.
     */
    private TextView tvSignIn1, tvSignIn2, tvSignIn3, tvSignIn4, tvSignIn5, tvSignIn6;

    /**
     * Days already counted as signed in the current cycle. The branches handle 0 to 6 when today
     * is not yet signed, 1 to 7 when it is, and 1 to 6 in make-up mode; any other value skips the
     * per-day drawing.
     */
    private int signDays;
    /**
     * supSign takes precedence: while it is true, neither initView nor initAction reads todaySign.
     */
    private boolean todaySign, supSign;//今日签到，补签
    /**
     * Picks the day-six gift art and label and several texts. Only the constructor and state
     * restore set it, so refreshes through querySignData never change it.
     */
    private boolean sixHasExchange;

    /**
     * The fragment framework needs this to recreate the dialog. A recreated instance restores its
     * state in onCreate from the saved instance state, and no listener is set until setListener
     * runs.
     */
    public SignInDialog() {
    }

    /**
     * The values live in fields and are kept across recreation through onSaveInstanceState.
     */
    public SignInDialog(int signDays, boolean todaySign, boolean supSign, boolean sixHasExchange) {
        this.signDays = signDays;
        this.todaySign = todaySign;
        this.supSign = supSign;
        this.sixHasExchange = sixHasExchange;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved bundle is present only on recreation. Its keys must match the ones written in
        // onSaveInstanceState, otherwise the getters return their defaults of 0 and false.
        if (savedInstanceState != null) {
            signDays = savedInstanceState.getInt("signDays");
            todaySign = savedInstanceState.getBoolean("todaySign");
            supSign = savedInstanceState.getBoolean("supSign");
            sixHasExchange = savedInstanceState.getBoolean("sixHasExchange");
        }
        // Paired with the unregister in onDestroy, so RefreshSignInEvent reaches
        // onRefreshSignInEvent for the whole fragment lifetime, not only while the view exists.
        EventBusHelper.register(this);
        // A DialogFragment creates its dialog after onCreate, and setStyle has to run before that,
        // so it belongs here.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the current field values, including any that querySignData loaded, so a recreated
        // dialog reopens in the same mode and on the same day.
        outState.putInt("signDays", signDays);
        outState.putBoolean("todaySign", todaySign);
        outState.putBoolean("supSign", supSign);
        outState.putBoolean("sixHasExchange", sixHasExchange);
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy so that no refresh event is delivered to a destroyed
        // fragment.
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A ColorDrawable with color 0 is fully transparent, so only the inflated layout's own
        // backgrounds are visible. onStart sets it again along with the window size.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // attachToRoot is false because DialogFragment installs the returned view as the dialog
        // content itself.
        View convertView = inflater.inflate(R.layout.dialog_sign_in, container, false);

        // Day seven images; initView swaps their resources for the make-up and completed states.
        ivSignInDay7 = convertView.findViewById(R.id.iv_sign_in_day7);
        ivSignInDay7Get = convertView.findViewById(R.id.iv_sign_get_state);

        ivSignSnDay1NotGet = convertView.findViewById(R.id.iv_sign_in_day1_not_get);
        ivSignSnDay2NotGet = convertView.findViewById(R.id.iv_sign_in_day2_not_get);
        ivSignSnDay3NotGet = convertView.findViewById(R.id.iv_sign_in_day3_not_get);
        ivSignSnDay4NotGet = convertView.findViewById(R.id.iv_sign_in_day4_not_get);
        ivSignSnDay5NotGet = convertView.findViewById(R.id.iv_sign_in_day5_not_get);
        ivSignSnDay6NotGet = convertView.findViewById(R.id.iv_sign_in_day6_not_get);

        // Badges are bound in the same day order as the overlays above and the labels below, and
        // initView relies on that order when it marks days 1 to k.
        tvSignInStatus1 = convertView.findViewById(R.id.tv_sign_in_day1_status);
        tvSignInStatus2 = convertView.findViewById(R.id.tv_sign_in_day2_status);
        tvSignInStatus3 = convertView.findViewById(R.id.tv_sign_in_day3_status);
        tvSignInStatus4 = convertView.findViewById(R.id.tv_sign_in_day4_status);
        tvSignInStatus5 = convertView.findViewById(R.id.tv_sign_in_day5_status);
        tvSignInStatus6 = convertView.findViewById(R.id.tv_sign_in_day6_status);

        tvSignIn1 = convertView.findViewById(R.id.tv_sign_in_day1_show);
        tvSignIn2 = convertView.findViewById(R.id.tv_sign_in_day2_show);
        tvSignIn3 = convertView.findViewById(R.id.tv_sign_in_day3_show);
        tvSignIn4 = convertView.findViewById(R.id.tv_sign_in_day4_show);
        tvSignIn5 = convertView.findViewById(R.id.tv_sign_in_day5_show);
        tvSignIn6 = convertView.findViewById(R.id.tv_sign_in_day6_show);

        // These views are rewritten on every initView pass, which is why they are fields rather
        // than locals.
        progressBar = convertView.findViewById(R.id.progressBar);
        rlSignInConfirm = convertView.findViewById(R.id.rl_sign_in_confirm);
        tvSignInConfirm = convertView.findViewById(R.id.tv_sign_in_confirm);
        tvSignDesc = convertView.findViewById(R.id.tv_sign_desc);

        tvGiveUpSup = convertView.findViewById(R.id.tv_sign_in_give_up_sup);
        tvSignText = convertView.findViewById(R.id.tv_sign_text);
        // setFlags replaces the paint's whole flag set, so after this call the underline flag is
        // the only one set on this text's paint.
        tvGiveUpSup.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // The close button and the day-six gift image are used only in this method, so they stay
        // locals.
        ImageView ivClose = convertView.findViewById(R.id.iv_sign_in_close);
        ImageView ivSignInGift6 = convertView.findViewById(R.id.iv_sign_gift_6);

        // Day six shows either the exchange pack or the money string from Constant. initView's
        // day-five description and the signed-today toast and labels use the same flag, so the
        // wording matches across the dialog.
        if (sixHasExchange) {
            ivSignInGift6.setImageResource(R.mipmap.ic_sign_in_gift_day_5);
            tvSignIn6.setText("兑换大礼包");
        } else {
            ivSignInGift6.setImageResource(R.mipmap.ic_sign_in_gift_day_6);
            tvSignIn6.setText(Constant.moneyString);
        }

        // Both calls need the views bound above and read the four state fields; querySignData
        // repeats the pair later with fresh values.
        initView();
        initAction();

        // The listener is told first and the dialog is then dismissed with state loss allowed, so
        // closing also works after onSaveInstanceState has run.
        ivClose.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                try {
                    mOnSignInListener.onClose();
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return convertView;
    }

    /**
     * Picks the confirm-area action from supSign, todaySign, signDays and, for days six and seven,
     * a claim status kept in SignInManager. setOnClickListener replaces any earlier handler, so
     * calling this again after querySignData swaps the behaviour instead of stacking handlers. The
     * give-up link is bound only in make-up mode, and initView hides it in the other modes.
     */
    private void initAction() {
        if (supSign) {
            // Dismissal happens before the callback, so the dialog is already closing when
            // onGiveUpSup runs.
            tvGiveUpSup.setOnClickListener(new OnFastClickListener() {
                @Override
                public void onViewClick(View view) {
                    dismissAllowingStateLoss();
                    mOnSignInListener.onGiveUpSup();
                }
            });
            // Make-up thresholds by signDays: 1 to 3 need 5 counted videos, 4 needs 10, 5 needs 12
            // and 6 needs 20. initView's make-up branch uses the same numbers for its progress
            // maximum and its remaining-count text, so change both together. signDays 0 or 7 sets
            // no handler here.
            switch (signDays) {
                case 1:
                    rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                        @Override
                        public void onViewClick(View view) {
                            initSupSign(5);
                        }
                    });
                    break;
                case 2:
                    rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                        @Override
                        public void onViewClick(View view) {
                            initSupSign(5);
                        }
                    });
                    break;
                case 3:
                    rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                        @Override
                        public void onViewClick(View view) {
                            initSupSign(5);
                        }
                    });
                    break;
                case 4:
                    rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                        @Override
                        public void onViewClick(View view) {
                            initSupSign(10);
                        }
                    });
                    break;
                case 5:
                    rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                        @Override
                        public void onViewClick(View view) {
                            initSupSign(12);
                        }
                    });
                    break;
                case 6:
                    rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                        @Override
                        public void onViewClick(View view) {
                            initSupSign(20);
                        }
                    });
                    break;
            }
        } else {
            // Already signed today: only days six and seven lead anywhere, and any other signDays
            // just shows a toast.
            if (todaySign) {
                if (signDays == 6) {
                    // A status other than 0 or 2 opens the exchange screen, and initView labels
                    // this same case 去领点券 or 去签到. Statuses 0 and 2 fall through to the toast.
                    if (SignInManager.getInstance().getStatusReceive6Days() != 0 && SignInManager.getInstance().getStatusReceive6Days() != 2) {
                        rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                            @Override
                            public void onViewClick(View view) {
                                dismissAllowingStateLoss();
                                // The dialog is dismissed first, then the exchange screen is
                                // started from this fragment's context.
                                MoneyExchangeInfoActivity.start(getContext());
                            }
                        });
                    } else {
                        rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                            @Override
                            public void onViewClick(View view) {
                                // sixHasExchange picks the same pair of wordings that initView
                                // uses for the already-done label on day six.
                                ToastUtil.show("" + (sixHasExchange ? "今日已签到" : "已经领过点券啦"));
                            }
                        });
                    }
                } else if (signDays == 7) {
                    // Day seven mirrors day six with its own status: any value other than 0 or 2
                    // opens the choice dialog, and initView labels that case 去选皮肤 or 去选商品.
                    if (SignInManager.getInstance().getStatusReceive7Days() != 0 && SignInManager.getInstance().getStatusReceive7Days() != 2) {
                        rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                            @Override
                            public void onViewClick(View view) {
                                dismissAllowingStateLoss();
                                DialogUtil.showChoiceSkin(getFragmentManager(), 3);
                            }
                        });
                    } else {
                        rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                            @Override
                            public void onViewClick(View view) {
                                ToastUtil.show("已经选过皮肤啦");
                            }
                        });
                    }
                } else {
                    // Days one to five, and any other count, only show a toast once today is
                    // signed.
                    rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                        @Override
                        public void onViewClick(View view) {
                            ToastUtil.show("今日已签到");
                        }
                    });
                }
            } else {
                // Not yet signed today. Required counts by signDays: 0 to 3 need 1, 4 needs 10, 5
                // needs 12 and 6 needs 20, matching the progress maximums in initView's sign
                // branch. At signDays 4, for example, the tenth counted click sends the sign
                // request. signDays 7 binds nothing here.
                switch (signDays) {
                    case 0:
                        rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                            @Override
                            public void onViewClick(View view) {
                                initSign(1);
                            }
                        });
                        break;
                    case 1:
                        rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                            @Override
                            public void onViewClick(View view) {
                                initSign(1);
                            }
                        });
                        break;
                    case 2:
                        rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                            @Override
                            public void onViewClick(View view) {
                                initSign(1);
                            }
                        });
                        break;
                    case 3:
                        rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                            @Override
                            public void onViewClick(View view) {
                                initSign(1);
                            }
                        });
                        break;
                    case 4:
                        rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                            @Override
                            public void onViewClick(View view) {
                                initSign(10);
                            }
                        });
                        break;
                    case 5:
                        rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                            @Override
                            public void onViewClick(View view) {
                                initSign(12);
                            }
                        });
                        break;
                    case 6:
                        // Status 1 on day six skips the video count and opens the exchange screen
                        // without dismissing, and initView shows the matching 补签完成 text for it.
                        // This branch tests for exactly 1, while the signed-today branch accepts
                        // any value other than 0 or 2.
                        if (SignInManager.getInstance().getStatusReceive6Days() == 1) {
                            rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                                @Override
                                public void onViewClick(View view) {
                                    MoneyExchangeInfoActivity.start(getContext());
                                }
                            });
                        } else {
                            rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                                @Override
                                public void onViewClick(View view) {
                                    initSign(20);
                                }
                            });
                        }
                        break;
                }
            }
        }
    }

    /**
     * 普通签到
     */
    private void initSign(int watchTimes) {
        // Counts one view per click toward watchTimes in SignInManager. With ads on, the count
        // moves only in onReward; with ads off, each click counts directly. Once the stored count
        // reaches watchTimes the server sign-in runs; below it, querySignData redraws the
        // progress. Example: with watchTimes 10 and a stored count of 9, if addSignInVideosTimes
        // brings it to 10, then 10 >= 10 and SignInModel.sign is called.
        if (AdConfig.OPEN_AD) {
            // The dialog is hidden, not dismissed, while the ad plays, so its fields and handlers
            // survive; onReward and onAdShow bring it back.
            getDialog().hide();
            MediaPlayerUtil.showRewardVideoAd(getActivity(), 89, new RewardVideoAdCallBackImpls() {
                @Override
                public void onReward() {
                    // getDialog can return null once the fragment has been dismissed while the ad
                    // ran, hence the check before showing it again.
                    if (getDialog() != null) {
                        getDialog().show();
                    }
                    // The count is advanced before the comparison, so the click that brings it up
                    // to watchTimes is the one that signs in.
                    SignInManager.getInstance().addSignInVideosTimes();
                    if (SignInManager.getInstance().getSignInVideosTimes() >= watchTimes) {
                        SignInModel.getInstance().sign(getContext(), new CommonCallBack<SignResultBean>() {
                            @Override
                            public void onCallBack(SignResultBean data) {
                                // Order on success: the local SignInManager record, SignInEvent
                                // for other subscribers, the ball 6 update, the dismissal, and
                                // then onSign with the threshold and the server result.
                                SignInManager.getInstance().signIn(getActivity());
                                EventBusHelper.post(new SignInEvent());
                                // Ball 6 moves only from 0 to 1, and BallStatusEvent is posted
                                // only on that change, so other statuses of that ball are left
                                // alone.
                                if (BallManager.getInstance().getBallStatus(6) == 0) {
                                    BallManager.getInstance().saveBallStatus(6, 1);
                                    EventBusHelper.post(new BallStatusEvent());
                                }
                                dismissAllowingStateLoss();
                                mOnSignInListener.onSign(watchTimes, data);
                            }

                            // A failed request leaves the dialog open. Nothing here resets the
                            // count, so while it stays at or above watchTimes the next counted
                            // click sends the request again.
                            @Override
                            public void onError() {

                            }
                        });
                    } else {
                        // Below the threshold, the server state is reloaded so that initView
                        // redraws the bar and the remaining count from the new counter value.
                        querySignData();
                    }
                }

                @Override
                public void onAdShow(RewardInfoBean info) {
                    // Shows the dialog again if it is still hidden when the ad appears; the
                    // isShowing test avoids a second show call.
                    if (getDialog() != null && !getDialog().isShowing()) {
                        getDialog().show();
                    }
                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdComplete() {

                }

                @Override
                public void onError(String s) {

                }
            });
        } else {
            // Without ads each click counts as one view, so at signDays 4 the user taps ten times.
            // The success path matches the ad path step for step.
            SignInManager.getInstance().addSignInVideosTimes();
            if (SignInManager.getInstance().getSignInVideosTimes() >= watchTimes) {
                SignInModel.getInstance().sign(getContext(), new CommonCallBack<SignResultBean>() {
                    @Override
                    public void onCallBack(SignResultBean data) {
                        SignInManager.getInstance().signIn(getActivity());
                        EventBusHelper.post(new SignInEvent());
                        if (BallManager.getInstance().getBallStatus(6) == 0) {
                            BallManager.getInstance().saveBallStatus(6, 1);
                            EventBusHelper.post(new BallStatusEvent());
                        }
                        dismissAllowingStateLoss();
                        mOnSignInListener.onSign(watchTimes, data);
                    }

                    @Override
                    public void onError() {

                    }
                });
            } else {
                querySignData();
            }
        }
    }

    /**
     * 补签
     */
    private void initSupSign(int supWatchTimes) {
        // Same counting scheme as initSign, but with the separate make-up counter,
        // SignInModel.supSign and onSupSign. Unlike initSign, success here only dismisses and
        // reports: it does not call SignInManager.signIn, post SignInEvent or touch ball 6.
        // Example: with supWatchTimes 5 and a stored make-up count of 4, the click reaches 5 and
        // the make-up request is sent.
        if (AdConfig.OPEN_AD) {
            // Hidden while the ad plays and restored in onReward or onAdShow, as in initSign.
            getDialog().hide();
            MediaPlayerUtil.showRewardVideoAd(getActivity(), 90, new RewardVideoAdCallBackImpls() {
                @Override
                public void onReward() {
                    if (getDialog() != null) {
                        getDialog().show();
                    }
                    // Advances the make-up counter, which initView's make-up branch reads for its
                    // progress, separately from the normal sign-in counter.
                    SignInManager.getInstance().addSupSignInVideosTimes();
                    if (SignInManager.getInstance().getSupSignInVideosTimes() >= supWatchTimes) {
                        SignInModel.getInstance().supSign(getContext(), new CommonCallBack<SignResultBean>() {
                            @Override
                            public void onCallBack(SignResultBean data) {
                                // On success the dialog is dismissed before onSupSign receives the
                                // threshold and the server result.
                                dismissAllowingStateLoss();
                                mOnSignInListener.onSupSign(supWatchTimes, data);
                            }

                            // Errors leave the dialog open and the make-up count where it is.
                            @Override
                            public void onError() {

                            }
                        });
                    } else {
                        // Below the threshold the view is refreshed from the server, so the bar
                        // and the remaining count reflect the new make-up count.
                        querySignData();
                    }
                }

                @Override
                public void onAdShow(RewardInfoBean info) {
                    if (getDialog() != null && !getDialog().isShowing()) {
                        getDialog().show();
                    }
                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdComplete() {

                }

                @Override
                public void onError(String s) {

                }
            });
        } else {
            // No-ad path: each click counts directly, with the same threshold and success handling
            // as above.
            SignInManager.getInstance().addSupSignInVideosTimes();
            if (SignInManager.getInstance().getSupSignInVideosTimes() >= supWatchTimes) {
                SignInModel.getInstance().supSign(getContext(), new CommonCallBack<SignResultBean>() {
                    @Override
                    public void onCallBack(SignResultBean data) {
                        dismissAllowingStateLoss();
                        mOnSignInListener.onSupSign(supWatchTimes, data);
                    }

                    @Override
                    public void onError() {

                    }
                });
            } else {
                querySignData();
            }
        }
    }

    /**
     * Paints the dialog from the state fields plus the two video counters in SignInManager. There
     * are three branches, make-up mode, signed today and not yet signed, and each switches on
     * signDays. Within a branch, days before the current one get the signed badge and lose their
     * overlay, and later days keep the overlay and show no badge. Each handled case rewrites all
     * six overlays, badges and label colours, so a repaint after querySignData fully replaces the
     * previous look.
     */
    private void initView() {
        // Make-up mode: signDays is the count already signed, so day signDays + 1 is the day being
        // made up.
        if (supSign) {
            tvSignInConfirm.setText("完成补签任务");
            tvGiveUpSup.setVisibility(View.VISIBLE);
            tvSignText.setText("补签任务");
            // For signDays k, days 1 to k get the signed badge, day k + 1 gets the make-up badge
            // and later days get none, and overlays are hidden for days 1 to k + 1. Example k = 2:
            // days 1 and 2 show signed, day 3 shows make-up, and overlays remain on days 4 to 6.
            switch (signDays) {
                case 1:
                    // Max 5 matches the make-up threshold initAction uses for days 1 to 3. With a
                    // make-up count of 3 the bar reads 3 of 5 and the text asks for 2 more videos;
                    // at 5 or above the text reads 补签成功.
                    progressBar.setMax(5);
                    progressBar.setProgress(SignInManager.getInstance().getSupSignInVideosTimes());
                    if (5 - SignInManager.getInstance().getSupSignInVideosTimes() > 0) {
                        tvSignDesc.setText(Html.fromHtml("再看<font color=\"#6E6F8F\">" + (5 - SignInManager.getInstance().getSupSignInVideosTimes()) + "</font>次视频补签成功"));
                    } else {
                        tvSignDesc.setText(Html.fromHtml("补签成功"));
                    }

                    ivSignSnDay1NotGet.setVisibility(View.GONE);
                    ivSignSnDay2NotGet.setVisibility(View.GONE);
                    ivSignSnDay3NotGet.setVisibility(View.VISIBLE);
                    ivSignSnDay4NotGet.setVisibility(View.VISIBLE);
                    ivSignSnDay5NotGet.setVisibility(View.VISIBLE);
                    ivSignSnDay6NotGet.setVisibility(View.VISIBLE);

                    tvSignInStatus1.setImageResource(R.mipmap.bg_sign_in_ed);
                    tvSignInStatus1.setVisibility(View.VISIBLE);
                    tvSignInStatus2.setImageResource(R.mipmap.bg_sign_in_sup);
                    tvSignInStatus2.setVisibility(View.VISIBLE);
                    tvSignInStatus3.setImageResource(R.mipmap.bg_sign_in_ed);
                    tvSignInStatus3.setVisibility(View.GONE);
                    tvSignInStatus4.setImageResource(R.mipmap.bg_sign_in_ed);
                    tvSignInStatus4.setVisibility(View.GONE);
                    tvSignInStatus5.setImageResource(R.mipmap.bg_sign_in_ed);
                    tvSignInStatus5.setVisibility(View.GONE);
                    tvSignInStatus6.setImageResource(R.mipmap.bg_sign_in_ed);
                    tvSignInStatus6.setVisibility(View.GONE);

                    // All six labels get the same colour in every case, so colour does not mark
                    // progress.
                    tvSignIn1.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                    tvSignIn2.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                    tvSignIn3.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                    tvSignIn4.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                    tvSignIn5.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                    tvSignIn6.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));

                    break;
                case 2:
                    progressBar.setMax(5);
                    progressBar.setProgress(SignInManager.getInstance().getSupSignInVideosTimes());
                    if (5 - SignInManager.getInstance().getSupSignInVideosTimes() > 0) {
                        tvSignDesc.setText(Html.fromHtml("再看<font color=\"#6E6F8F\">" + (5 - SignInManager.getInstance().getSupSignInVideosTimes()) + "</font>次视频补签成功"));
                    } else {
                        tvSignDesc.setText(Html.fromHtml("补签成功"));
                    }

                    ivSignSnDay1NotGet.setVisibility(View.GONE);
                    ivSignSnDay2NotGet.setVisibility(View.GONE);
                    ivSignSnDay3NotGet.setVisibility(View.GONE);
                    ivSignSnDay4NotGet.setVisibility(View.VISIBLE);
                    ivSignSnDay5NotGet.setVisibility(View.VISIBLE);
                    ivSignSnDay6NotGet.setVisibility(View.VISIBLE);

                    tvSignInStatus1.setImageResource(R.mipmap.bg_sign_in_ed);
                    tvSignInStatus1.setVisibility(View.VISIBLE);
                    tvSignInStatus2.setImageResource(R.mipmap.bg_sign_in_ed);
                    tvSignInStatus2.setVisibility(View.VISIBLE);
                    tvSignInStatus3.setImageResource(R.mipmap.bg_sign_in_sup);
                    tvSignInStatus3.setVisibility(View.VISIBLE);
                    tvSignInStatus4.setImageResource(R.mipmap.bg_sign_in_ed);
                    tvSignInStatus4.setVisibility(View.GONE);
                    tvSignInStatus5.setImageResource(R.mipmap.bg_sign_in_ed);
                    tvSignInStatus5.setVisibility(View.GONE);
                    tvSignInStatus6.setImageResource(R.mipmap.bg_sign_in_ed);
                    tvSignInStatus6.setVisibility(View.GONE);

                    tvSignIn1.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                    tvSignIn2.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                    tvSignIn3.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                    tvSignIn4.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                    tvSignIn5.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                    tvSignIn6.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));

                    break;
                case 3:
                    progressBar.setMax(5);
                    progressBar.setProgress(SignInManager.getInstance().getSupSignInVideosTimes());
                    if (5 - SignInManager.getInstance().getSupSignInVideosTimes() > 0) {
                        tvSignDesc.setText(Html.fromHtml("再看<font color=\"#6E6F8F\">" + (5 - SignInManager.getInstance().getSupSignInVideosTimes()) + "</font>次视频补签成功"));
                    } else {
                        tvSignDesc.setText(Html.fromHtml("补签成功"));
                    }

                    ivSignSnDay1NotGet.setVisibility(View.GONE);
                    ivSignSnDay2NotGet.setVisibility(View.GONE);
                    ivSignSnDay3NotGet.setVisibility(View.GONE);
                    ivSignSnDay4NotGet.setVisibility(View.GONE);
                    ivSignSnDay5NotGet.setVisibility(View.VISIBLE);
                    ivSignSnDay6NotGet.setVisibility(View.VISIBLE);

                    tvSignInStatus1.setImageResource(R.mipmap.bg_sign_in_ed);
                    tvSignInStatus1.setVisibility(View.VISIBLE);
                    tvSignInStatus2.setImageResource(R.mipmap.bg_sign_in_ed);
                    tvSignInStatus2.setVisibility(View.VISIBLE);
                    tvSignInStatus3.setImageResource(R.mipmap.bg_sign_in_ed);
                    tvSignInStatus3.setVisibility(View.VISIBLE);
                    tvSignInStatus4.setImageResource(R.mipmap.bg_sign_in_sup);
                    tvSignInStatus4.setVisibility(View.VISIBLE);
                    tvSignInStatus5.setImageResource(R.mipmap.bg_sign_in_ed);
                    tvSignInStatus5.setVisibility(View.GONE);
                    tvSignInStatus6.setImageResource(R.mipmap.bg_sign_in_ed);
                    tvSignInStatus6.setVisibility(View.GONE);

                    tvSignIn1.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                    tvSignIn2.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                    tvSignIn3.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                    tvSignIn4.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                    tvSignIn5.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                    tvSignIn6.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));

                    break;
                case 4:
                    // Day 4 uses threshold 10, as in initAction; the remaining count is 10 minus
                    // the make-up counter.
                    progressBar.setMax(10);
                    progressBar.setProgress(SignInManager.getInstance().getSupSignInVideosTimes());
                    if (10 - SignInManager.getInstance().getSupSignInVideosTimes() > 0) {
                        tvSignDesc.setText(Html.fromHtml("再看<font color=\"#6E6F8F\">" + (10 - SignInManager.getInstance().getSupSignInVideosTimes()) + "</font>次视频补签成功"));
                    } else {
                        tvSignDesc.setText(Html.fromHtml("补签成功"));
                    }

                    ivSignSnDay1NotGet.setVisibility(View.GONE);
                    ivSignSnDay2NotGet.setVisibility(View.GONE);
                    ivSignSnDay3NotGet.setVisibility(View.GONE);
                    ivSignSnDay4NotGet.setVisibility(View.GONE);
                    ivSignSnDay5NotGet.setVisibility(View.GONE);
                    ivSignSnDay6NotGet.setVisibility(View.VISIBLE);

                    tvSignInStatus1.setImageResource(R.mipmap.bg_sign_in_ed);
                    tvSignInStatus1.setVisibility(View.VISIBLE);
                    tvSignInStatus2.setImageResource(R.mipmap.bg_sign_in_ed);
                    tvSignInStatus2.setVisibility(View.VISIBLE);
                    tvSignInStatus3.setImageResource(R.mipmap.bg_sign_in_ed);
                    tvSignInStatus3.setVisibility(View.VISIBLE);
                    tvSignInStatus4.setImageResource(R.mipmap.bg_sign_in_ed);
                    tvSignInStatus4.setVisibility(View.VISIBLE);
                    tvSignInStatus5.setImageResource(R.mipmap.bg_sign_in_sup);
                    tvSignInStatus5.setVisibility(View.VISIBLE);
                    tvSignInStatus6.setImageResource(R.mipmap.bg_sign_in_ed);
                    tvSignInStatus6.setVisibility(View.GONE);

                    tvSignIn1.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                    tvSignIn2.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                    tvSignIn3.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                    tvSignIn4.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                    tvSignIn5.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                    tvSignIn6.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));

                    break;
                case 5:
                    // Day 5 uses threshold 12. Day 6 is the make-up day here, so every overlay is
                    // hidden.
                    progressBar.setMax(12);
                    progressBar.setProgress(SignInManager.getInstance().getSupSignInVideosTimes());
                    if (12 - SignInManager.getInstance().getSupSignInVideosTimes() > 0) {
                        tvSignDesc.setText(Html.fromHtml("再看<font color=\"#6E6F8F\">" + (12 - SignInManager.getInstance().getSupSignInVideosTimes()) + "</font>次视频补签成功"));
                    } else {
                        tvSignDesc.setText(Html.fromHtml("补签成功"));
                    }

                    ivSignSnDay1NotGet.setVisibility(View.GONE);
                    ivSignSnDay2NotGet.setVisibility(View.GONE);
                    ivSignSnDay3NotGet.setVisibility(View.GONE);
                    ivSignSnDay4NotGet.setVisibility(View.GONE);
                    ivSignSnDay5NotGet.setVisibility(View.GONE);
                    ivSignSnDay6NotGet.setVisibility(View.GONE);

                    tvSignInStatus1.setImageResource(R.mipmap.bg_sign_in_ed);
                    tvSignInStatus1.setVisibility(View.VISIBLE);
                    tvSignInStatus2.setImageResource(R.mipmap.bg_sign_in_ed);
                    tvSignInStatus2.setVisibility(View.VISIBLE);
                    tvSignInStatus3.setImageResource(R.mipmap.bg_sign_in_ed);
                    tvSignInStatus3.setVisibility(View.VISIBLE);
                    tvSignInStatus4.setImageResource(R.mipmap.bg_sign_in_ed);
                    tvSignInStatus4.setVisibility(View.VISIBLE);
                    tvSignInStatus5.setImageResource(R.mipmap.bg_sign_in_ed);
                    tvSignInStatus5.setVisibility(View.VISIBLE);
                    tvSignInStatus6.setImageResource(R.mipmap.bg_sign_in_sup);
                    tvSignInStatus6.setVisibility(View.VISIBLE);

                    tvSignIn1.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                    tvSignIn2.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                    tvSignIn3.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                    tvSignIn4.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                    tvSignIn5.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                    tvSignIn6.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));

                    break;
                case 6:
                    // Day 6 uses threshold 20. Day 7 is the make-up day, marked by swapping its
                    // two images instead of a day badge, while all six badges show signed.
                    progressBar.setMax(20);
                    progressBar.setProgress(SignInManager.getInstance().getSupSignInVideosTimes());
                    if (20 - SignInManager.getInstance().getSupSignInVideosTimes() > 0) {
                        tvSignDesc.setText(Html.fromHtml("再看<font color=\"#6E6F8F\">" + (20 - SignInManager.getInstance().getSupSignInVideosTimes()) + "</font>次视频补签成功"));
                    } else {
                        tvSignDesc.setText(Html.fromHtml("补签成功"));
                    }

                    ivSignInDay7Get.setImageResource(R.mipmap.ic_sup_sign_in_get_day7);
                    ivSignInDay7.setImageResource(R.mipmap.ic_sup_sign_in_day7);

                    ivSignSnDay1NotGet.setVisibility(View.GONE);
                    ivSignSnDay2NotGet.setVisibility(View.GONE);
                    ivSignSnDay3NotGet.setVisibility(View.GONE);
                    ivSignSnDay4NotGet.setVisibility(View.GONE);
                    ivSignSnDay5NotGet.setVisibility(View.GONE);
                    ivSignSnDay6NotGet.setVisibility(View.GONE);

                    tvSignInStatus1.setImageResource(R.mipmap.bg_sign_in_ed);
                    tvSignInStatus1.setVisibility(View.VISIBLE);
                    tvSignInStatus2.setImageResource(R.mipmap.bg_sign_in_ed);
                    tvSignInStatus2.setVisibility(View.VISIBLE);
                    tvSignInStatus3.setImageResource(R.mipmap.bg_sign_in_ed);
                    tvSignInStatus3.setVisibility(View.VISIBLE);
                    tvSignInStatus4.setImageResource(R.mipmap.bg_sign_in_ed);
                    tvSignInStatus4.setVisibility(View.VISIBLE);
                    tvSignInStatus5.setImageResource(R.mipmap.bg_sign_in_ed);
                    tvSignInStatus5.setVisibility(View.VISIBLE);
                    tvSignInStatus6.setImageResource(R.mipmap.bg_sign_in_ed);
                    tvSignInStatus6.setVisibility(View.VISIBLE);

                    tvSignIn1.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                    tvSignIn2.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                    tvSignIn3.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                    tvSignIn4.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                    tvSignIn5.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                    tvSignIn6.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));

                    break;
            }
        } else {
            // Normal mode hides the give-up link. A listener bound during an earlier make-up pass
            // may still be attached, but a view that is GONE receives no clicks.
            tvGiveUpSup.setVisibility(View.GONE);
            tvSignText.setText("签到任务");
            // Signed today: the bar shows full at 1 of 1 whatever the counter holds.
            if (todaySign) {
                tvSignInConfirm.setText("已签到");
                progressBar.setMax(1);
                progressBar.setProgress(1);
                tvSignDesc.setText("今日已签到");
                // For signDays k, days 1 to k get the signed badge and lose their overlay. Example
                // k = 3: badges on days 1 to 3, overlays on days 4 to 6.
                switch (signDays) {
                    case 1:
                        ivSignSnDay1NotGet.setVisibility(View.GONE);
                        ivSignSnDay2NotGet.setVisibility(View.VISIBLE);
                        ivSignSnDay3NotGet.setVisibility(View.VISIBLE);
                        ivSignSnDay4NotGet.setVisibility(View.VISIBLE);
                        ivSignSnDay5NotGet.setVisibility(View.VISIBLE);
                        ivSignSnDay6NotGet.setVisibility(View.VISIBLE);

                        tvSignInStatus1.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus1.setVisibility(View.VISIBLE);
                        tvSignInStatus2.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus2.setVisibility(View.GONE);
                        tvSignInStatus3.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus3.setVisibility(View.GONE);
                        tvSignInStatus4.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus4.setVisibility(View.GONE);
                        tvSignInStatus5.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus5.setVisibility(View.GONE);
                        tvSignInStatus6.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus6.setVisibility(View.GONE);

                        tvSignIn1.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                        tvSignIn2.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                        tvSignIn3.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                        tvSignIn4.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                        tvSignIn5.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                        tvSignIn6.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));

                        break;
                    case 2:
                        ivSignSnDay1NotGet.setVisibility(View.GONE);
                        ivSignSnDay2NotGet.setVisibility(View.GONE);
                        ivSignSnDay3NotGet.setVisibility(View.VISIBLE);
                        ivSignSnDay4NotGet.setVisibility(View.VISIBLE);
                        ivSignSnDay5NotGet.setVisibility(View.VISIBLE);
                        ivSignSnDay6NotGet.setVisibility(View.VISIBLE);

                        tvSignInStatus1.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus1.setVisibility(View.VISIBLE);
                        tvSignInStatus2.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus2.setVisibility(View.VISIBLE);
                        tvSignInStatus3.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus3.setVisibility(View.GONE);
                        tvSignInStatus4.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus4.setVisibility(View.GONE);
                        tvSignInStatus5.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus5.setVisibility(View.GONE);
                        tvSignInStatus6.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus6.setVisibility(View.GONE);

                        tvSignIn1.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                        tvSignIn2.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                        tvSignIn3.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                        tvSignIn4.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                        tvSignIn5.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                        tvSignIn6.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));

                        break;
                    case 3:
                        ivSignSnDay1NotGet.setVisibility(View.GONE);
                        ivSignSnDay2NotGet.setVisibility(View.GONE);
                        ivSignSnDay3NotGet.setVisibility(View.GONE);
                        ivSignSnDay4NotGet.setVisibility(View.VISIBLE);
                        ivSignSnDay5NotGet.setVisibility(View.VISIBLE);
                        ivSignSnDay6NotGet.setVisibility(View.VISIBLE);

                        tvSignInStatus1.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus1.setVisibility(View.VISIBLE);
                        tvSignInStatus2.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus2.setVisibility(View.VISIBLE);
                        tvSignInStatus3.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus3.setVisibility(View.VISIBLE);
                        tvSignInStatus4.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus4.setVisibility(View.GONE);
                        tvSignInStatus5.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus5.setVisibility(View.GONE);
                        tvSignInStatus6.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus6.setVisibility(View.GONE);

                        tvSignIn1.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                        tvSignIn2.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                        tvSignIn3.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                        tvSignIn4.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                        tvSignIn5.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                        tvSignIn6.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));

                        break;
                    case 4:
                        ivSignSnDay1NotGet.setVisibility(View.GONE);
                        ivSignSnDay2NotGet.setVisibility(View.GONE);
                        ivSignSnDay3NotGet.setVisibility(View.GONE);
                        ivSignSnDay4NotGet.setVisibility(View.GONE);
                        ivSignSnDay5NotGet.setVisibility(View.VISIBLE);
                        ivSignSnDay6NotGet.setVisibility(View.VISIBLE);

                        tvSignInStatus1.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus1.setVisibility(View.VISIBLE);
                        tvSignInStatus2.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus2.setVisibility(View.VISIBLE);
                        tvSignInStatus3.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus3.setVisibility(View.VISIBLE);
                        tvSignInStatus4.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus4.setVisibility(View.VISIBLE);
                        tvSignInStatus5.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus5.setVisibility(View.GONE);
                        tvSignInStatus6.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus6.setVisibility(View.GONE);

                        tvSignIn1.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                        tvSignIn2.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                        tvSignIn3.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                        tvSignIn4.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                        tvSignIn5.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                        tvSignIn6.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));

                        break;
                    case 5:
                        ivSignSnDay1NotGet.setVisibility(View.GONE);
                        ivSignSnDay2NotGet.setVisibility(View.GONE);
                        ivSignSnDay3NotGet.setVisibility(View.GONE);
                        ivSignSnDay4NotGet.setVisibility(View.GONE);
                        ivSignSnDay5NotGet.setVisibility(View.GONE);
                        ivSignSnDay6NotGet.setVisibility(View.VISIBLE);

                        tvSignInStatus1.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus1.setVisibility(View.VISIBLE);
                        tvSignInStatus2.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus2.setVisibility(View.VISIBLE);
                        tvSignInStatus3.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus3.setVisibility(View.VISIBLE);
                        tvSignInStatus4.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus4.setVisibility(View.VISIBLE);
                        tvSignInStatus5.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus5.setVisibility(View.VISIBLE);
                        tvSignInStatus6.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus6.setVisibility(View.GONE);

                        tvSignIn1.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                        tvSignIn2.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                        tvSignIn3.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                        tvSignIn4.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                        tvSignIn5.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                        tvSignIn6.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));

                        break;
                    case 6:
                        // Same status test as initAction's day-six branch. Values other than 0 and
                        // 2 get a go-claim label and the rest an already-done label, each worded
                        // by sixHasExchange.
                        if (SignInManager.getInstance().getStatusReceive6Days() != 0 && SignInManager.getInstance().getStatusReceive6Days() != 2) {
                            tvSignInConfirm.setText(sixHasExchange ? "去签到" : "去领点券");
                        } else {
                            tvSignInConfirm.setText(sixHasExchange ? "今日已签到" : "已领点券");
                        }
                        ivSignSnDay1NotGet.setVisibility(View.GONE);
                        ivSignSnDay2NotGet.setVisibility(View.GONE);
                        ivSignSnDay3NotGet.setVisibility(View.GONE);
                        ivSignSnDay4NotGet.setVisibility(View.GONE);
                        ivSignSnDay5NotGet.setVisibility(View.GONE);
                        ivSignSnDay6NotGet.setVisibility(View.GONE);

                        tvSignInStatus1.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus1.setVisibility(View.VISIBLE);
                        tvSignInStatus2.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus2.setVisibility(View.VISIBLE);
                        tvSignInStatus3.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus3.setVisibility(View.VISIBLE);
                        tvSignInStatus4.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus4.setVisibility(View.VISIBLE);
                        tvSignInStatus5.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus5.setVisibility(View.VISIBLE);
                        tvSignInStatus6.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus6.setVisibility(View.VISIBLE);

                        tvSignIn1.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                        tvSignIn2.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                        tvSignIn3.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                        tvSignIn4.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                        tvSignIn5.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                        tvSignIn6.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));

                        break;
                    case 7:
                        // Day seven uses its own status the same way; when Constant.IS_SKIN is
                        // false, the skin wording is overwritten with goods wording right after.
                        if (SignInManager.getInstance().getStatusReceive7Days() != 0 && SignInManager.getInstance().getStatusReceive7Days() != 2) {
                            tvSignInConfirm.setText("去选皮肤");
                            if (!Constant.IS_SKIN) {
                                tvSignInConfirm.setText("去选商品");
                            }
                        } else {
                            tvSignInConfirm.setText("已选皮肤");
                            if (!Constant.IS_SKIN) {
                                tvSignInConfirm.setText("已选商品");
                            }
                        }
                        // All six days are signed here, so the day seven art switches to its
                        // completed variant.
                        ivSignInDay7.setImageResource(R.mipmap.ic_sign_in_complete_day7);
                        ivSignInDay7Get.setImageResource(R.mipmap.ic_sup_sign_in_get_day7);

                        ivSignSnDay1NotGet.setVisibility(View.GONE);
                        ivSignSnDay2NotGet.setVisibility(View.GONE);
                        ivSignSnDay3NotGet.setVisibility(View.GONE);
                        ivSignSnDay4NotGet.setVisibility(View.GONE);
                        ivSignSnDay5NotGet.setVisibility(View.GONE);
                        ivSignSnDay6NotGet.setVisibility(View.GONE);

                        tvSignInStatus1.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus1.setVisibility(View.VISIBLE);
                        tvSignInStatus2.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus2.setVisibility(View.VISIBLE);
                        tvSignInStatus3.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus3.setVisibility(View.VISIBLE);
                        tvSignInStatus4.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus4.setVisibility(View.VISIBLE);
                        tvSignInStatus5.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus5.setVisibility(View.VISIBLE);
                        tvSignInStatus6.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus6.setVisibility(View.VISIBLE);

                        tvSignIn1.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                        tvSignIn2.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                        tvSignIn3.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                        tvSignIn4.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                        tvSignIn5.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                        tvSignIn6.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));

                        break;
                }
            } else {
                // With ads off no video is watched: ViewUtils.setDrawLeft is given the transparent
                // colour for the confirm text, and the video description is hidden.
                if (!AdConfig.OPEN_AD) {
                    ViewUtils.setDrawLeft(getContext(), R.color.transparent, tvSignInConfirm);
                    tvSignDesc.setVisibility(View.GONE);
                }
                tvSignInConfirm.setText("立即签到");
                // Not yet signed. For signDays k, overlays are hidden for days 1 to k + 1 and
                // badges shown for days 1 to k, so day k + 1 is today's target. Example k = 0:
                // only day 1 loses its overlay and no badge shows.
                switch (signDays) {
                    case 0:
                        // Days 0 to 3 need one view, matching initAction, so the text uses a fixed
                        // 1 instead of a computed remainder; once the counter reaches 1 it reads
                        // 已签到.
                        progressBar.setMax(1);
                        progressBar.setProgress(SignInManager.getInstance().getSignInVideosTimes());
                        if (1 - SignInManager.getInstance().getSignInVideosTimes() > 0) {
                            tvSignDesc.setText(Html.fromHtml("观看<font color=\"#6E6F8F\">1</font>次视频即可获得金币*<font color=\"#6E6F8F\">288</font>"));
                        } else {
                            tvSignDesc.setText(Html.fromHtml("已签到"));
                        }

                        ivSignSnDay1NotGet.setVisibility(View.GONE);
                        ivSignSnDay2NotGet.setVisibility(View.VISIBLE);
                        ivSignSnDay3NotGet.setVisibility(View.VISIBLE);
                        ivSignSnDay4NotGet.setVisibility(View.VISIBLE);
                        ivSignSnDay5NotGet.setVisibility(View.VISIBLE);
                        ivSignSnDay6NotGet.setVisibility(View.VISIBLE);

                        tvSignInStatus1.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus1.setVisibility(View.GONE);
                        tvSignInStatus2.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus2.setVisibility(View.GONE);
                        tvSignInStatus3.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus3.setVisibility(View.GONE);
                        tvSignInStatus4.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus4.setVisibility(View.GONE);
                        tvSignInStatus5.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus5.setVisibility(View.GONE);
                        tvSignInStatus6.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus6.setVisibility(View.GONE);

                        tvSignIn1.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                        tvSignIn2.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                        tvSignIn3.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                        tvSignIn4.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                        tvSignIn5.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                        tvSignIn6.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));

                        break;
                    case 1:
                        progressBar.setMax(1);
                        progressBar.setProgress(SignInManager.getInstance().getSignInVideosTimes());
                        if (1 - SignInManager.getInstance().getSignInVideosTimes() > 0) {
                            tvSignDesc.setText(Html.fromHtml("观看<font color=\"#6E6F8F\">1</font>次视频即可获得活跃度*<font color=\"#6E6F8F\">20</font>"));
                        } else {
                            tvSignDesc.setText(Html.fromHtml("已签到"));
                        }

                        ivSignSnDay1NotGet.setVisibility(View.GONE);
                        ivSignSnDay2NotGet.setVisibility(View.GONE);
                        ivSignSnDay3NotGet.setVisibility(View.VISIBLE);
                        ivSignSnDay4NotGet.setVisibility(View.VISIBLE);
                        ivSignSnDay5NotGet.setVisibility(View.VISIBLE);
                        ivSignSnDay6NotGet.setVisibility(View.VISIBLE);

                        tvSignInStatus1.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus1.setVisibility(View.VISIBLE);
                        tvSignInStatus2.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus2.setVisibility(View.GONE);
                        tvSignInStatus3.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus3.setVisibility(View.GONE);
                        tvSignInStatus4.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus4.setVisibility(View.GONE);
                        tvSignInStatus5.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus5.setVisibility(View.GONE);
                        tvSignInStatus6.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus6.setVisibility(View.GONE);

                        tvSignIn1.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                        tvSignIn2.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                        tvSignIn3.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                        tvSignIn4.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                        tvSignIn5.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                        tvSignIn6.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));

                        break;
                    case 2:
                        progressBar.setMax(1);
                        progressBar.setProgress(SignInManager.getInstance().getSignInVideosTimes());
                        if (1 - SignInManager.getInstance().getSignInVideosTimes() > 0) {
                            tvSignDesc.setText(Html.fromHtml("观看<font color=\"#6E6F8F\">1</font>次视频即可获得金币*<font color=\"#6E6F8F\">888</font>"));
                        } else {
                            tvSignDesc.setText(Html.fromHtml("已签到"));
                        }

                        ivSignSnDay1NotGet.setVisibility(View.GONE);
                        ivSignSnDay2NotGet.setVisibility(View.GONE);
                        ivSignSnDay3NotGet.setVisibility(View.GONE);
                        ivSignSnDay4NotGet.setVisibility(View.VISIBLE);
                        ivSignSnDay5NotGet.setVisibility(View.VISIBLE);
                        ivSignSnDay6NotGet.setVisibility(View.VISIBLE);

                        tvSignInStatus1.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus1.setVisibility(View.VISIBLE);
                        tvSignInStatus2.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus2.setVisibility(View.VISIBLE);
                        tvSignInStatus3.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus3.setVisibility(View.GONE);
                        tvSignInStatus4.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus4.setVisibility(View.GONE);
                        tvSignInStatus5.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus5.setVisibility(View.GONE);
                        tvSignInStatus6.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus6.setVisibility(View.GONE);

                        tvSignIn1.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                        tvSignIn2.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                        tvSignIn3.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                        tvSignIn4.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                        tvSignIn5.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                        tvSignIn6.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));

                        break;
                    case 3:
                        progressBar.setMax(1);
                        progressBar.setProgress(SignInManager.getInstance().getSignInVideosTimes());
                        if (1 - SignInManager.getInstance().getSignInVideosTimes() > 0) {
                            tvSignDesc.setText(Html.fromHtml("观看<font color=\"#6E6F8F\">1</font>次视频即可获得活跃度*<font color=\"#6E6F8F\">50</font>"));
                        } else {
                            tvSignDesc.setText(Html.fromHtml("已签到"));
                        }

                        ivSignSnDay1NotGet.setVisibility(View.GONE);
                        ivSignSnDay2NotGet.setVisibility(View.GONE);
                        ivSignSnDay3NotGet.setVisibility(View.GONE);
                        ivSignSnDay4NotGet.setVisibility(View.GONE);
                        ivSignSnDay5NotGet.setVisibility(View.VISIBLE);
                        ivSignSnDay6NotGet.setVisibility(View.VISIBLE);

                        tvSignInStatus1.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus1.setVisibility(View.VISIBLE);
                        tvSignInStatus2.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus2.setVisibility(View.VISIBLE);
                        tvSignInStatus3.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus3.setVisibility(View.VISIBLE);
                        tvSignInStatus4.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus4.setVisibility(View.GONE);
                        tvSignInStatus5.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus5.setVisibility(View.GONE);
                        tvSignInStatus6.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus6.setVisibility(View.GONE);

                        tvSignIn1.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                        tvSignIn2.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                        tvSignIn3.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                        tvSignIn4.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                        tvSignIn5.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                        tvSignIn6.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));

                        break;
                    case 4:
                        // Day 4 uses threshold 10: with a counter of 4 the bar reads 4 of 10 and
                        // the text asks for 6 more.
                        progressBar.setMax(10);
                        progressBar.setProgress(SignInManager.getInstance().getSignInVideosTimes());
                        if (10 - SignInManager.getInstance().getSignInVideosTimes() > 0) {
                            tvSignDesc.setText(Html.fromHtml("观看<font color=\"#6E6F8F\">" + (10 - SignInManager.getInstance().getSignInVideosTimes()) + "</font>次视频即可获得<font color=\"#6E6F8F\">福利大礼包</font>"));
                        } else {
                            tvSignDesc.setText(Html.fromHtml("已签到"));
                        }

                        ivSignSnDay1NotGet.setVisibility(View.GONE);
                        ivSignSnDay2NotGet.setVisibility(View.GONE);
                        ivSignSnDay3NotGet.setVisibility(View.GONE);
                        ivSignSnDay4NotGet.setVisibility(View.GONE);
                        ivSignSnDay5NotGet.setVisibility(View.GONE);
                        ivSignSnDay6NotGet.setVisibility(View.VISIBLE);

                        tvSignInStatus1.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus1.setVisibility(View.VISIBLE);
                        tvSignInStatus2.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus2.setVisibility(View.VISIBLE);
                        tvSignInStatus3.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus3.setVisibility(View.VISIBLE);
                        tvSignInStatus4.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus4.setVisibility(View.VISIBLE);
                        tvSignInStatus5.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus5.setVisibility(View.GONE);
                        tvSignInStatus6.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus6.setVisibility(View.GONE);

                        tvSignIn1.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                        tvSignIn2.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                        tvSignIn3.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                        tvSignIn4.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                        tvSignIn5.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                        tvSignIn6.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));

                        break;
                    case 5:
                        // Day 5 uses threshold 12. The reward wording follows sixHasExchange, the
                        // same flag that set day six's label in onCreateView.
                        progressBar.setMax(12);
                        progressBar.setProgress(SignInManager.getInstance().getSignInVideosTimes());
                        if (12 - SignInManager.getInstance().getSignInVideosTimes() > 0) {
                            if (!sixHasExchange) {
                                tvSignDesc.setText(Html.fromHtml("观看<font color=\"#6E6F8F\">" + (12 - SignInManager.getInstance().getSignInVideosTimes()) + "</font>次视频即可获得<font color=\"#6E6F8F\">" + Constant.moneyString + "</font>"));
                            } else {
                                tvSignDesc.setText(Html.fromHtml("观看<font color=\"#6E6F8F\">" + (12 - SignInManager.getInstance().getSignInVideosTimes()) + "</font>次视频即可获得<font color=\"#6E6F8F\">兑换大礼包</font>"));
                            }
                        } else {
                            tvSignDesc.setText(Html.fromHtml("已签到"));
                        }

                        ivSignSnDay1NotGet.setVisibility(View.GONE);
                        ivSignSnDay2NotGet.setVisibility(View.GONE);
                        ivSignSnDay3NotGet.setVisibility(View.GONE);
                        ivSignSnDay4NotGet.setVisibility(View.GONE);
                        ivSignSnDay5NotGet.setVisibility(View.GONE);
                        ivSignSnDay6NotGet.setVisibility(View.GONE);

                        tvSignInStatus1.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus1.setVisibility(View.VISIBLE);
                        tvSignInStatus2.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus2.setVisibility(View.VISIBLE);
                        tvSignInStatus3.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus3.setVisibility(View.VISIBLE);
                        tvSignInStatus4.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus4.setVisibility(View.VISIBLE);
                        tvSignInStatus5.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus5.setVisibility(View.VISIBLE);
                        tvSignInStatus6.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus6.setVisibility(View.GONE);

                        tvSignIn1.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                        tvSignIn2.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                        tvSignIn3.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                        tvSignIn4.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                        tvSignIn5.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                        tvSignIn6.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));

                        break;
                    case 6:
                        // Status 1 makes initAction open the exchange screen directly, so the bar
                        // is shown full and the text points there instead of at videos.
                        if (SignInManager.getInstance().getStatusReceive6Days() == 1) {
                            progressBar.setMax(1);
                            progressBar.setProgress(1);
                            tvSignDesc.setText("补签完成，去领点券吧");
                            tvSignInConfirm.setText("去领点券");
                        } else {
                            // Otherwise 20 views are needed, as in initAction, and
                            // Constant.IS_SKIN picks skin or goods wording for the reward.
                            progressBar.setMax(20);
                            progressBar.setProgress(SignInManager.getInstance().getSignInVideosTimes());
                            if (20 - SignInManager.getInstance().getSignInVideosTimes() > 0) {
                                if (Constant.IS_SKIN) {
                                    tvSignDesc.setText(Html.fromHtml("观看<font color=\"#6E6F8F\">" + (20 - SignInManager.getInstance().getSignInVideosTimes()) + "</font>次视频即可获得<font color=\"#6E6F8F\">高级自选皮肤</font>"));
                                } else {
                                    tvSignDesc.setText(Html.fromHtml("观看<font color=\"#6E6F8F\">" + (20 - SignInManager.getInstance().getSignInVideosTimes()) + "</font>次视频即可获得<font color=\"#6E6F8F\">高级自选商品</font>"));
                                }
                            } else {
                                tvSignDesc.setText(Html.fromHtml("已签到"));
                            }
                        }

                        // Day seven is today's target here, so its badge image switches while the
                        // day seven art keeps its laid-out image.
                        ivSignInDay7Get.setImageResource(R.mipmap.ic_sup_sign_in_get_day7);

                        ivSignSnDay1NotGet.setVisibility(View.GONE);
                        ivSignSnDay2NotGet.setVisibility(View.GONE);
                        ivSignSnDay3NotGet.setVisibility(View.GONE);
                        ivSignSnDay4NotGet.setVisibility(View.GONE);
                        ivSignSnDay5NotGet.setVisibility(View.GONE);
                        ivSignSnDay6NotGet.setVisibility(View.GONE);

                        tvSignInStatus1.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus1.setVisibility(View.VISIBLE);
                        tvSignInStatus2.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus2.setVisibility(View.VISIBLE);
                        tvSignInStatus3.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus3.setVisibility(View.VISIBLE);
                        tvSignInStatus4.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus4.setVisibility(View.VISIBLE);
                        tvSignInStatus5.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus5.setVisibility(View.VISIBLE);
                        tvSignInStatus6.setImageResource(R.mipmap.bg_sign_in_ed);
                        tvSignInStatus6.setVisibility(View.VISIBLE);

                        tvSignIn1.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                        tvSignIn2.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                        tvSignIn3.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                        tvSignIn4.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                        tvSignIn5.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));
                        tvSignIn6.setTextColor(getContext().getResources().getColor(R.color.sign_default_color));

                        break;
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, after the dialog exists, and sizes and places its window; the
        // transparent background is applied to the window again.
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        // Width is the full screen width in pixels taken from the activity's display, height wraps
        // the layout, and the window sits centered.
        lp.width = dm.widthPixels * 1;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Dims whatever is behind the dialog by 80 percent.
        lp.dimAmount = 0.8f;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Holds a single listener and replaces any earlier one. It is not written to the saved state,
     * so a recreated dialog needs this call again.
     */
    public void setListener(OnSignInListener listener) {
        mOnSignInListener = listener;
    }

    /**
     * Results of the dialog. onClose fires before the dialog is dismissed, onGiveUpSup after it,
     * and the two success callbacks after dismissal, with the threshold that was met and the
     * server's SignResultBean.
     */
    public interface OnSignInListener {

        /**
         * Called from the close button, before the dialog is dismissed.
         */
        void onClose();

        /**
         * Called from the give-up link, which only make-up mode shows, after the dialog is
         * dismissed.
         */
        void onGiveUpSup();

        /**
         * watchTimes is that day's threshold, 1, 10, 12 or 20, not the number of clicks made while
         * this dialog was open.
         */
        void onSign(int watchTimes, SignResultBean data);

        /**
         * supWatchTimes is the make-up threshold for the day, 5, 10, 12 or 20.
         */
        void onSupSign(int supWatchTimes, SignResultBean data);// 补签成功之后回调处理的方法

    }

    /**
     * Reloads signDays, supSign and todaySign from SignInModel, then rebinds the handlers and
     * repaints. sixHasExchange is not part of the reply and keeps its value. It runs when a click
     * stays below its threshold and on each RefreshSignInEvent.
     */
    private void querySignData() {
        SignInModel.getInstance().getSigns(getContext(), new CommonCallBack<SignDataBean>() {
            @Override
            public void onCallBack(SignDataBean data) {
                // All three fields are replaced before either method runs, so both work from the
                // same reply.
                signDays = data.getSign();
                supSign = data.getSupSign();
                todaySign = data.getTodaySign();
                // Rebinding is needed because a change such as today becoming signed changes the
                // confirm area's action; initView then redraws the labels and progress to match.
                initAction();
                initView();
            }

            // On error the fields and the views stay as they were.
            @Override
            public void onError() {
            }
        });
    }

    /**
     * Delivered on the main thread because the refresh ends in view updates; registration lasts
     * from onCreate to onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshSignInEvent(RefreshSignInEvent event){
        querySignData();
    }
}
