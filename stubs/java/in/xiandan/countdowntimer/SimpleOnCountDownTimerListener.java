// Stand-in for the CountDownTimerSupport library (in.xiandan:count-down-timer), written from the app's callers.
package in.xiandan.countdowntimer;

/**
 * A listener with empty callbacks, for callers that override only some of them.
 */
public class SimpleOnCountDownTimerListener implements OnCountDownTimerListener {
    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onCancel() {
    }
}
