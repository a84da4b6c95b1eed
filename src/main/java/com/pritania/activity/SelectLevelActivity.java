/*
 * Runs one-stroke puzzle play in a single screen that switches between the difficulty list and a
 * stage board. onLevelSelect spends energy, records mDifficulty and mStage, and mounts a
 * OneLineBoard. The board calls onStagePass once the stroke covers every road cell; that method
 * stores progress, pays coins and either returns to the list or ends the game. Progress lives in
 * UserInfo: getGameLevel counts the difficulties passed, and getGameLevelDetail(d) is the next
 * stage index of difficulty d. mDifficulty also serves as the screen state, so showLevels and
 * onBackPressed rely on it being -1 exactly while the list shows.
 */
package com.pritania.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.adapter.LevelAdapter;
import com.pritania.cache.user.UserInfo;
import com.pritania.common.ScoreManager;
import com.pritania.event.PassOneLineDataEvent;
import com.pritania.game.Util.RoadValuesUtil;
import com.pritania.model.ActiveModel;
import com.pritania.model.ScoreModel;
import com.pritania.util.ToastUtil;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.event.base.EventBusHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 一笔画: the difficulties (LevelAdapter; passed ones and the current one can be chosen) and the
 * play of a stage. Choosing a difficulty costs one game energy and opens its next unpassed stage
 * (RoadValuesUtil.roadValuesList: per difficulty, its stages' road grids). A passed stage pays
 * random coins and returns to the list; the last stage of a difficulty unlocks the next one, and
 * the last difficulty posts PassOneLineDataEvent (OneLineActivity then offers the prize). Leaving
 * a stage midway counts as failed: the energy stays spent.
 */
public class SelectLevelActivity extends BaseActivity {

    @BindView(R.id.tv_energy)
    TextView mTvEnergy;
    @BindView(R.id.rv_level)
    RecyclerView mRvLevel;
    @BindView(R.id.ll_stage)
    LinearLayout mLlStage;
    @BindView(R.id.tv_stage)
    TextView mTvStage;
    @BindView(R.id.fl_board)
    FrameLayout mFlBoard;

    /**
     * The activity points a passed difficulty pays.
     */
    private static final int PASS_ACTIVE = 10;

    /**
     * Indexed [difficulty][stage] to a road grid. Its size is the number of difficulties.
     */
    private final List<List<int[][]>> mLevels = RoadValuesUtil.roadValuesList;
    /**
     * The difficulty and stage being played; mDifficulty is -1 while the list shows.
     */
    private int mDifficulty = -1;
    /**
     * 0-based stage within mDifficulty, fixed when that difficulty is chosen.
     */
    private int mStage;

    @Override
    protected int getLayout() {
        return R.layout.activity_select_level;
    }

    @Override
    protected void initLayout() {
        // The toolbar's back goes through onBackPressed, so from a stage it also returns to the
        // list first.
        initToolBar("选择难度", "", data -> onBackPressed(), null);
        mRvLevel.setLayoutManager(new LinearLayoutManager(this));
        showLevels();
    }

    private void showLevels() {
        // Resetting this is what makes the next back press close the screen.
        mDifficulty = -1;
        // Dropping the board discards any stroke in progress.
        mFlBoard.removeAllViews();
        mLlStage.setVisibility(View.GONE);
        mRvLevel.setVisibility(View.VISIBLE);
        int total = mLevels.size();
        // 1-based: the difficulty after the last one passed, at most the last.
        int curLevel = Math.min(UserInfo.getGameLevel() + 1, total);
        mRvLevel.setAdapter(new LevelAdapter(this, curLevel, total));
        refreshEnergy();
    }

    private void refreshEnergy() {
        mTvEnergy.setText(String.format("体力：%d", UserInfo.getGameEnergy(SpUser.getUserInfo().getUid())));
    }

    /**
     * A passed or the current difficulty (0-based) was chosen in the list.
     */
    public void onLevelSelect(int position) {
        String uid = SpUser.getUserInfo().getUid();
        // Energy is read and spent per user id; with none left, nothing else changes.
        if (UserInfo.getGameEnergy(uid) < 1) {
            ToastUtil.show("体力不足，返回获取体力后再来吧");
            return;
        }
        UserInfo.subGameEnergy(uid);
        refreshEnergy();
        List<int[][]> stages = mLevels.get(position);
        mDifficulty = position;
        // A passed difficulty replays its last stage.
        mStage = Math.min(UserInfo.getGameLevelDetail(position), stages.size() - 1);
        mTvStage.setText(String.format("难度%d  第%d/%d关", position + 1, mStage + 1, stages.size()));
        mFlBoard.removeAllViews();
        // The method reference lets the board report a pass. onStagePass then reads the
        // mDifficulty and mStage set just above.
        mFlBoard.addView(new OneLineBoard(this, stages.get(mStage), this::onStagePass),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mRvLevel.setVisibility(View.GONE);
        mLlStage.setVisibility(View.VISIBLE);
    }

    private void onStagePass() {
        List<int[][]> stages = mLevels.get(mDifficulty);
        // Stored as the next stage to open. Replaying the last stage stores the stage count again,
        // which the clamp in onLevelSelect turns back into the last index.
        UserInfo.setGameLevelDetail(mDifficulty, mStage + 1);
        // The same random amount is shown in the toast and sent to the server as the score value.
        int coin = ScoreManager.getInstance().addRandomScore(this);
        ScoreModel.getInstance().addScore(this, ScoreModel.ID_ADD_SCORE_4, String.valueOf(coin), ScoreModel.TYPE_SCORE_1, bean -> {

        });
        ToastUtil.show(String.format("过关成功，获得%d金币", coin));
        // True on the final stage of this difficulty, for example mStage 9 of 10 stages.
        if (mStage + 1 >= stages.size()) {
            // Only clearing the frontier difficulty raises the level and pays activity points.
            // Replaying an already passed difficulty pays coins only.
            if (mDifficulty >= UserInfo.getGameLevel()) {
                UserInfo.setGameLevel(mDifficulty + 1);
                // A whole difficulty passed pays activity points (the rules' 过级 reward).
                ActiveModel.getInstance().addActiveCheckLogin(this, ActiveModel.TYPE_ACTIVE_ONE_LINE, PASS_ACTIVE, true,
                        bean -> ToastUtil.show(String.format("过级成功，获得%d活跃度", PASS_ACTIVE)));
            }
            // Clearing the final difficulty, whether for the first time or as a replay, posts the
            // event and closes instead of returning to the list.
            if (mDifficulty + 1 >= mLevels.size()) {
                EventBusHelper.post(new PassOneLineDataEvent());
                finish();
                return;
            }
        }
        // The list is rebuilt so the newly unlocked difficulty and the current energy show.
        showLevels();
    }

    /**
     * Back from a stage returns to the list; from the list it closes the screen.
     */
    @Override
    public void onBackPressed() {
        // While a stage is open, back returns to the list and the energy already spent is not
        // returned.
        if (mDifficulty >= 0) {
            showLevels();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The board of one stage. A non-zero road value is a cell to pass and 2 marks the start (any
     * cell may start when none is marked). The stroke runs from the start through neighbouring
     * cells, each once; moving back onto the previous cell takes the last step back, lifting the
     * finger before every cell is passed starts over.
     */
    private static class OneLineBoard extends View {
        /**
         * Rows may differ in length, and columns holds the widest row.
         */
        private final int[][] road;
        private final Runnable onPass;
        /**
         * The stroke so far as {row, column} pairs in order, with the start cell first.
         */
        private final List<int[]> path = new ArrayList<>();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();
        /**
         * The count of non-zero cells. The stage is passed when the path holds this many distinct
         * cells.
         */
        private int cellCount;
        private int columns;
        /**
         * Set once the stage is passed; from then on touches are ignored, so the board can't
         * change while onPass is pending.
         */
        private boolean passed;
        /**
         * Side of a square cell in pixels. left is the horizontal offset that centres the grid,
         * and rows start at the top edge.
         */
        private float cell;
        private float left;

        OneLineBoard(Context context, int[][] road, Runnable onPass) {
            super(context);
            this.road = road;
            this.onPass = onPass;
            // Counts road cells and the widest row once, since the grid never changes.
            for (int[] row : road) {
                columns = Math.max(columns, row.length);
                for (int value : row) {
                    if (value != 0) {
                        cellCount++;
                    }
                }
            }
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // Cells are square and sized by the tighter axis. For example, a 1080x1200 view with 6
            // columns and 8 rows gives min(180, 150) = 150 and left = (1080 - 900) / 2 = 90.
            cell = Math.min((float) w / Math.max(columns, 1), (float) h / Math.max(road.length, 1));
            left = (w - cell * columns) / 2;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // An inset of a twelfth of a cell on each side leaves gaps between cells; the corner
            // radius is twice the inset.
            float gap = cell / 12;
            paint.setStyle(Paint.Style.FILL);
            for (int r = 0; r < road.length; r++) {
                for (int c = 0; c < road[r].length; c++) {
                    if (road[r][c] == 0) {
                        continue;
                    }
                    // Colour priority: visited cells first, then the start cell, then plain road.
                    if (isVisited(r, c)) {
                        paint.setColor(0xFFFF4D6A);
                    } else if (road[r][c] == 2) {
                        paint.setColor(0xFF5295DF);
                    } else {
                        paint.setColor(0xFFD6E4F5);
                    }
                    rect.set(left + c * cell + gap, r * cell + gap, left + (c + 1) * cell - gap, (r + 1) * cell - gap);
                    canvas.drawRoundRect(rect, gap * 2, gap * 2, paint);
                }
            }
            paint.setColor(0xFFFFFFFF);
            paint.setStrokeWidth(cell / 6);
            paint.setStrokeCap(Paint.Cap.ROUND);
            // Each segment joins the centres of two consecutive path cells, so a one-cell path
            // draws no line.
            for (int i = 1; i < path.size(); i++) {
                int[] from = path.get(i - 1);
                int[] to = path.get(i);
                canvas.drawLine(centerX(from), centerY(from), centerX(to), centerY(to), paint);
            }
        }

        private float centerX(int[] at) {
            return left + (at[1] + 0.5f) * cell;
        }

        private float centerY(int[] at) {
            return (at[0] + 0.5f) * cell;
        }

        private boolean isVisited(int r, int c) {
            for (int[] at : path) {
                if (at[0] == r && at[1] == c) {
                    return true;
                }
            }
            return false;
        }

        /**
         * The cell under the touch, or null outside the cells to pass.
         */
        private int[] cellAt(float x, float y) {
            // Without this check, an x left of the grid would give a small negative fraction that
            // the int cast truncates to column 0, so it is rejected first.
            if (cell <= 0 || x < left) {
                return null;
            }
            // Truncation picks the cell. For example, with cell 150 and left 90, a touch at (400,
            // 320) gives r = 2 and c = 2.
            int r = (int) (y / cell);
            int c = (int) ((x - left) / cell);
            // Checked against the row's own length because rows may be ragged. Gaps (value 0) are
            // rejected.
            if (r < 0 || r >= road.length || c < 0 || c >= road[r].length || road[r][c] == 0) {
                return null;
            }
            return new int[]{r, c};
        }

        private boolean canStartAt(int[] at) {
            boolean hasStart = false;
            for (int[] row : road) {
                for (int value : row) {
                    // Any cell marked 2 fixes the start. The scan is repeated on every press.
                    hasStart |= value == 2;
                }
            }
            return !hasStart || road[at[0]][at[1]] == 2;
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (passed) {
                return false;
            }
            int[] at = cellAt(event.getX(), event.getY());
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Every new press starts the stroke over, so lifting the finger and pressing
                    // again discards all progress.
                    path.clear();
                    // A press off the road or on a cell that can't start leaves the path empty,
                    // and moves are ignored until the next press.
                    if (at != null && canStartAt(at)) {
                        path.add(at);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (at == null || path.isEmpty()) {
                        break;
                    }
                    int[] last = path.get(path.size() - 1);
                    // Moving within the same cell adds nothing.
                    if (last[0] == at[0] && last[1] == at[1]) {
                        break;
                    }
                    if (path.size() > 1) {
                        int[] previous = path.get(path.size() - 2);
                        // Sliding back onto the previous cell undoes one step. The check needs at
                        // least two cells in the path.
                        if (previous[0] == at[0] && previous[1] == at[1]) {
                            path.remove(path.size() - 1);
                            break;
                        }
                    }
                    // Only orthogonal neighbours count, at distance 1: for example (2,2) to (2,3)
                    // but not (3,3). A swipe that skips a cell in one move event adds nothing.
                    if (Math.abs(last[0] - at[0]) + Math.abs(last[1] - at[1]) == 1 && !isVisited(at[0], at[1])) {
                        path.add(at);
                        // Every path cell is distinct and on the road, so equal size means all
                        // cells are covered.
                        if (path.size() == cellCount) {
                            passed = true;
                            invalidate();
                            // After this touch is handled, since passing replaces the board.
                            post(onPass);
                            // Returns before the final invalidate, since the pass branch has
                            // already invalidated.
                            return true;
                        }
                    }
                    break;
                default:
                    // Up, cancel and any other action clear the stroke. A passed board never
                    // reaches this, because it returns early.
                    path.clear();
                    break;
            }
            invalidate();
            return true;
        }
    }
}
