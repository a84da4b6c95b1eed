/*
 * Lists totalLevel difficulty buttons and styles each one by comparing its 0-based position with
 * the 1-based curLevel. Earlier levels show as passed, the current level as selected, and later
 * ones as locked with no text. Taps on passed or current levels report the position to the hosting
 * SelectLevelActivity; taps on locked levels open a game dialog instead.
 */
package com.pritania.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.R;
import com.pritania.activity.SelectLevelActivity;
import com.pritania.dialog.GameDialog;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.DialogUtil;

public class LevelAdapter extends RecyclerView.Adapter {
    private Context context;//上下文
    private int curLevel;//当前难度
    private int totalLevel;

    /**
     * context has to be a SelectLevelActivity, because click handling casts it to that type.
     * curLevel counts from 1 while positions count from 0.
     */
    public LevelAdapter(Context context, int curLevel, int totalLevel) {
        this.context = context;
        this.curLevel = curLevel;
        this.totalLevel = totalLevel;
    }

    //创建ViewHolder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_difficulty, parent, false);
        ViewHolder itemViewHolder = new ViewHolder(view);
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewHolder itemViewHolder = (ViewHolder) holder;
        // With curLevel 3, positions 0 and 1 show as passed, position 2 as current and position 3
        // onward as locked.
        if (position < curLevel - 1) {
            itemViewHolder.itemdifficulty.setBackgroundResource(R.mipmap.game_jibie_no);
            // Labels use the 1-based level number, so position 0 reads as level 1.
            itemViewHolder.itemdifficulty.setText(String.format("难度%d", position + 1));
            itemViewHolder.itemdifficulty.setTextColor(context.getResources().getColor(R.color.color_5295DF));
        } else if (position == curLevel - 1) {
            itemViewHolder.itemdifficulty.setBackgroundResource(R.mipmap.game_jibie_on);
            itemViewHolder.itemdifficulty.setText(String.format("难度%d", position + 1));
            itemViewHolder.itemdifficulty.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            itemViewHolder.itemdifficulty.setBackgroundResource(R.mipmap.game_jibie_suo);
            itemViewHolder.itemdifficulty.setText("");
        }

        itemViewHolder.itemdifficulty.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // onLevelSelect receives the 0-based position, not the level number shown on the
                // button.
                if (position <= curLevel - 1) {
                    ((SelectLevelActivity) context).onLevelSelect(position);
                } else {
                    DialogUtil.showGameDialog(((SelectLevelActivity) context).getSupportFragmentManager(), new GameDialog(6, null));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per level up to totalLevel, locked ones included.
        return totalLevel;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    //自定义的ViewHolder
    public class ViewHolder extends RecyclerView.ViewHolder {
        private AppCompatButton itemdifficulty;

        public ViewHolder(View itemView) {
            super(itemView);
            itemdifficulty = (AppCompatButton) itemView.findViewById(R.id.itemdifficulty);
        }
    }
}
