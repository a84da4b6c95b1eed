/*
 * initLayout fetches the questions and showQuestion puts one on screen. The adapter calls answer
 * with the tapped row, and answer schedules next. next either shows the following question or
 * hands over the score. mIndex, mSuccess and mAnswered hold the round's state, in memory only. A
 * network or data failure toasts and closes the screen.
 */
package com.pritania.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.adapter.AnswerAdapter;
import com.pritania.config.Constant;
import com.pritania.dialog.LoadingDialog;
import com.pritania.http.MyHttpUtil;
import com.pritania.model.bean.QuestionBean;
import com.pritania.util.ToastUtil;
import com.sw.basiclib.http.ClassCallBack;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * One round of the quiz: the questions from Constant.GET_PK_QUES, one at a time, their options in
 * an AnswerAdapter whose taps come back through answer(int). After the last question the number
 * answered right goes to AnswerResultActivity ("success"), which pays the coins.
 */
public class AnswerDetailActivity extends BaseActivity {

    /**
     * The question type asked for.
     */
    private static final String QUESTION_TYPE = "1";

    @BindView(R.id.tv_question_index)
    TextView mTvQuestionIndex;
    @BindView(R.id.tv_question)
    TextView mTvQuestion;
    @BindView(R.id.rv_answer)
    RecyclerView mRvAnswer;

    /**
     * Null until the reply arrives; answer and next are reached only through a shown question, so
     * they find it set.
     */
    private List<QuestionBean.Question> mQuestions;
    private int mIndex;
    private int mSuccess;
    /**
     * Set once the shown question is answered, so further taps wait for the next one.
     */
    private boolean mAnswered;

    @Override
    protected int getLayout() {
        return R.layout.activity_free_answer_detail;
    }

    @Override
    protected void initLayout() {
        initToolBar("答题", "", null);
        mRvAnswer.setLayoutManager(new LinearLayoutManager(this));
        loadQuestions();
    }

    /**
     * JSON {type} on the question host; the reply is a bare {code, data}. No questions closes the
     * round.
     */
    private void loadQuestions() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", QUESTION_TYPE);
        LoadingDialog loadingDialog = new LoadingDialog(this);
        // Shown until either callback fires; both paths cancel it.
        loadingDialog.show();
        MyHttpUtil.postPromisus(Constant.GET_PK_QUES, params).execute(new ClassCallBack<QuestionBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                ToastUtil.show("阿哦，网络丢失了~");
                finish();
            }

            @Override
            public void onResponse(QuestionBean response, int id) {
                loadingDialog.cancel();
                // Accepted only with code 1 and at least one question; anything else closes the
                // round.
                if (response != null && response.getCode() == 1
                        && response.getData() != null && !response.getData().isEmpty()) {
                    mQuestions = response.getData();
                    showQuestion(0);
                } else {
                    ToastUtil.show("题目获取失败，请稍后再试");
                    finish();
                }
            }
        });
    }

    private void showQuestion(int index) {
        // The reply can arrive after the screen is gone and its views unbound.
        if (mTvQuestion == null) {
            return;
        }
        mIndex = index;
        mAnswered = false;
        QuestionBean.Question question = mQuestions.get(index);
        // For index 0 of 5 questions the header reads 第1/5题.
        mTvQuestionIndex.setText(String.format("第%d/%d题", index + 1, mQuestions.size()));
        mTvQuestion.setText(question.getTitle());
        // A fresh adapter per question, so the previous question's tinted rows are gone.
        mRvAnswer.setAdapter(new AnswerAdapter(this, question));
    }

    /**
     * An option of the shown question was tapped: it is right when its key is the question's
     * answer. The row is tinted green or red, and the next question follows shortly.
     */
    public void answer(int position) {
        if (mAnswered) {
            return;
        }
        mAnswered = true;
        QuestionBean.Question question = mQuestions.get(mIndex);
        // The tapped option's key has to equal the answer string exactly; TextUtils.equals also
        // counts two nulls as equal.
        boolean right = TextUtils.equals(question.getSelect_list().get(position).getKey(), question.getAnswer());
        if (right) {
            mSuccess++;
        }
        // Null when the row is not laid out, e.g. scrolled off; then only the toast shows the
        // result.
        RecyclerView.ViewHolder holder = mRvAnswer.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            holder.itemView.setBackgroundColor(right ? 0xFFDFF5E3 : 0xFFFDE2E6);
        }
        ToastUtil.show(right ? "回答正确" : "回答错误");
        // The 800 ms delay leaves the tint and toast visible before the next question.
        mRvAnswer.postDelayed(this::next, 800);
    }

    private void next() {
        // The delayed call may come after the user has left; then nothing more happens.
        if (isFinishing()) {
            return;
        }
        // With 5 questions, mIndex 3 moves on to index 4, while mIndex 4 ends the round.
        if (mIndex + 1 < mQuestions.size()) {
            showQuestion(mIndex + 1);
        } else {
            // The result screen starts before this one finishes, so the finished round is not left
            // on the back stack.
            startActivity(new Intent(this, AnswerResultActivity.class).putExtra("success", mSuccess));
            finish();
        }
    }
}
