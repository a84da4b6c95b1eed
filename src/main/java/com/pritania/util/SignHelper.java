/*
 * Drives the sign-in dialog flow: SignInModel loads the sign data, DialogUtil shows the sign-in
 * dialog, and the dialog's listener reacts to a sign, a make-up sign, giving up a make-up sign, or
 * closing. openSignAtMain shows the dialog only when today is not yet signed. querySignData shows
 * it unconditionally, and the make-up result dialogs, the give-up dialog and giveUpSupSign all
 * lead back to it, so the dialog reopens on freshly loaded data. Rewards branch on the total sign
 * count the dialog reports: 20 and above, 12 to 19, and below 12. SignListener.onClose tells
 * callers the flow ended.
 */
package com.pritania.util;

import androidx.fragment.app.FragmentManager;

import com.pritania.BaseActivity;
import com.pritania.activity.MoneyExchangeInfoActivity;
import com.pritania.common.SignInManager;
import com.pritania.dialog.GiveUpSupSignInDialog;
import com.pritania.dialog.SignInDialog;
import com.pritania.entity.SignDataBean;
import com.pritania.entity.SignResultBean;
import com.pritania.model.SignInModel;
import com.pritania.plugs.CommonCallBack;
import com.pritania.plugs.NormalCallBack;

/**
 * 签到辅助类
 */
public class SignHelper {

    /**
     * Entry point for the main screen. listener must be non-null, because every path that shows no
     * dialog calls it. The dialogs all use activity's support FragmentManager.
     */
    public static void openSignAtMain(BaseActivity activity, SignListener listener) {
        SignInModel.getInstance().getSigns(activity, new CommonCallBack<SignDataBean>() {
            @Override
            public void onCallBack(SignDataBean bean) {

                // When today is already signed or no data came back, no dialog is shown and the
                // caller continues through onClose.
                if (bean != null && !bean.getTodaySign()) {
                    DialogUtil.showSignInDialog(activity.getSupportFragmentManager(), bean.getSign(), bean.getTodaySign(),
                            bean.getSupSign(), bean.isSixHasExchange(), new SignInDialog.OnSignInListener() {
                                @Override
                                public void onSign(int totalSign, SignResultBean bean) {
                                    // Checks run from the highest threshold down. Example:
                                    // totalSign 25 stores the 7-day status and opens
                                    // showChoiceSkin with 3. A count of 15 takes the middle
                                    // branch, and 8 takes the plain result dialog.
                                    if (totalSign >= 20) {
                                        SignInManager.getInstance().setStatusReceive7Days(1);
                                        DialogUtil.showChoiceSkin(activity.getSupportFragmentManager(), 3);
                                    } else if (totalSign >= 12) {
                                        //第6天额外奖励领取分享布
                                        if (bean.getGetIntegral() > 0 && bean.getActivity() > 0) {
                                            // When both getGetIntegral() and getActivity() are
                                            // positive, the result dialog gets querySignData as
                                            // its follow-up, which reloads the data and reopens
                                            // the sign-in dialog.
                                            DialogUtil.showSupSignInResultDialog(activity.getSupportFragmentManager(), bean, () -> {
                                                querySignData(activity, listener);
                                            });
                                        } else {
                                            // Otherwise the 6-day status is stored as 1 and
                                            // MoneyExchangeInfoActivity opens instead of a result
                                            // dialog, with no reload.
                                            SignInManager.getInstance().setStatusReceive6Days(1);
                                            MoneyExchangeInfoActivity.start(activity);
                                        }
                                    } else {
                                        // Unlike the make-up path, an ordinary sign below 12 shows
                                        // a result dialog without a reload follow-up.
                                        DialogUtil.showSignInResultDialog(activity.getSupportFragmentManager(), bean);
                                    }
                                }

                                @Override
                                public void onSupSign(int totalSign, SignResultBean bean) {
                                    // Uses the same thresholds as onSign. The bean parameter
                                    // shadows the outer SignDataBean, so bean here is the sign
                                    // result.
                                    if (totalSign >= 20) {
                                        SignInManager.getInstance().setStatusReceive7Days(1);
                                        DialogUtil.showChoiceSkin(activity.getSupportFragmentManager(), 3);
                                    } else if (totalSign >= 12) {
                                        //第6天额外奖励领取分享布
                                        if (bean.getGetIntegral() > 0 && bean.getActivity() > 0) {
                                            DialogUtil.showSupSignInResultDialog(activity.getSupportFragmentManager(), bean, () -> {
                                                querySignData(activity, listener);
                                            });
                                        } else {
                                            SignInManager.getInstance().setStatusReceive6Days(1);
                                            MoneyExchangeInfoActivity.start(activity);
                                        }
                                    } else {
                                        // A make-up sign below 12 passes querySignData as the
                                        // result dialog's follow-up.
                                        DialogUtil.showSupSignInResultDialog(activity.getSupportFragmentManager(), bean, () -> {
                                            querySignData(activity, listener);
                                        });
                                    }
                                }

                                @Override
                                public void onGiveUpSup() {
                                    // Either choice reopens the sign-in dialog on the reloaded sign data;
                                    // giving up tells the server first.
                                    DialogUtil.showGiveUpSupSignInDialog(activity.getSupportFragmentManager(), new GiveUpSupSignInDialog.OnGiveUpListener() {
                                        @Override
                                        public void onSupSign() {
                                            querySignData(activity, listener);
                                        }

                                        @Override
                                        public void onGiveUp() {
                                            giveUpSupSign(activity, listener);
                                        }
                                    });
                                }

                                @Override
                                public void onClose() {
                                    // Closing the dialog is passed straight to the caller.
                                    listener.onClose();
                                }
                            });
                } else {
                    listener.onClose();
                }
            }

            @Override
            public void onError() {
                // A load failure is handled like having nothing to show: the caller gets onClose.
                listener.onClose();
            }
        });
    }

    /**
     * Reports the give-up to the server, then reloads and reopens the dialog. On error only a
     * toast appears: the dialog is not reopened, and listener.onClose is not called from here.
     */
    private static void giveUpSupSign(BaseActivity activity, SignListener listener) {
        SignInModel.getInstance().giveUpSupSign(activity, new NormalCallBack() {
            @Override
            public void onCall() {
                querySignData(activity, listener);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.show(msg);
            }
        });
    }

    /**
     * The reload used after each follow-up. Unlike openSignAtMain, it shows the dialog even when
     * today is already signed, so the user sees the updated state. Its dialog listener mirrors the
     * one in openSignAtMain, so a change to the reward branching has to be made in both.
     */
    public static void querySignData(BaseActivity activity, SignListener listener) {
        SignInModel.getInstance().getSigns(activity, new CommonCallBack<SignDataBean>() {
            @Override
            public void onCallBack(SignDataBean bean) {

                // Null data ends the flow through the listener.
                if (bean != null) {
                    DialogUtil.showSignInDialog(activity.getSupportFragmentManager(), bean.getSign(), bean.getTodaySign(), bean.getSupSign(), bean.isSixHasExchange(), new SignInDialog.OnSignInListener() {
                        @Override
                        public void onSign(int totalSign, SignResultBean bean) {
                            // Uses the same cut-offs as in openSignAtMain: 20 and above, 12 to 19,
                            // below 12.
                            if (totalSign >= 20) {
                                SignInManager.getInstance().setStatusReceive7Days(1);
                                DialogUtil.showChoiceSkin(activity.getSupportFragmentManager(), 3);
                            } else if (totalSign >= 12) {

                                //第6天额外奖励领取分享布
                                if (bean.getGetIntegral() > 0 && bean.getActivity() > 0) {
                                    DialogUtil.showSupSignInResultDialog(activity.getSupportFragmentManager(), bean, () -> {
                                        querySignData(activity, listener);
                                    });
                                } else {
                                    SignInManager.getInstance().setStatusReceive6Days(1);
                                    MoneyExchangeInfoActivity.start(activity);
                                }
                            } else {
                                DialogUtil.showSignInResultDialog(activity.getSupportFragmentManager(), bean);
                            }
                        }

                        @Override
                        public void onSupSign(int totalSign, SignResultBean bean) {
                            if (totalSign >= 20) {
                                SignInManager.getInstance().setStatusReceive7Days(1);
                                DialogUtil.showChoiceSkin(activity.getSupportFragmentManager(), 3);
                            } else if (totalSign >= 12) {
                                //第6天额外奖励领取分享布
                                if (bean.getGetIntegral() > 0 && bean.getActivity() > 0) {
                                    DialogUtil.showSupSignInResultDialog(activity.getSupportFragmentManager(), bean, () -> {
                                        querySignData(activity, listener);
                                    });
                                } else {
                                    SignInManager.getInstance().setStatusReceive6Days(1);
                                    MoneyExchangeInfoActivity.start(activity);
                                }
                            } else {
                                DialogUtil.showSupSignInResultDialog(activity.getSupportFragmentManager(), bean, () -> {
                                    querySignData(activity, listener);
                                });
                            }
                        }

                        @Override
                        public void onGiveUpSup() {
                            // Both choices lead back through querySignData, so this dialog can
                            // recur any number of times.
                            DialogUtil.showGiveUpSupSignInDialog(activity.getSupportFragmentManager(), new GiveUpSupSignInDialog.OnGiveUpListener() {
                                @Override
                                public void onSupSign() {
                                    querySignData(activity, listener);
                                }

                                @Override
                                public void onGiveUp() {
                                    giveUpSupSign(activity, listener);
                                }
                            });
                        }

                        @Override
                        public void onClose() {
                            listener.onClose();
                        }
                    });
                } else {
                    listener.onClose();
                }
            }

            @Override
            public void onError() {
                listener.onClose();
            }
        });

    }

    /**
     * Callback for the end of the sign-in flow. It also fires when no dialog is shown or loading
     * fails.
     */
    public interface SignListener {
        void onClose();
    }

}
