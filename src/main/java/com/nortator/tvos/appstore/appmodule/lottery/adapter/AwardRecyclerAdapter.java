/*
 * Shows the list of lottery awards as rows, one per LotteryAwardModel, each with a level text, a
 * webp picture loaded through AsyncImageView and the award name. onCreateViewHolder inflates
 * item_lottery_award, and ViewHolder looks up the three views once. onBindViewHolder then fills
 * them from the list entry at that position.
 */
package com.nortator.tvos.appstore.appmodule.lottery.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.appmodule.lottery.model.LotteryAwardModel;
import com.nortator.tvos.appstore.widget.AsyncImageView;

import java.util.List;

public class AwardRecyclerAdapter extends RecyclerView.Adapter<AwardRecyclerAdapter.ViewHolder> {
    private Context mContext;
    private List<LotteryAwardModel> mList;
    private LayoutInflater inflater;

    public AwardRecyclerAdapter(Context context, List<LotteryAwardModel> list) {
        mContext = context;
        mList = list;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so RecyclerView never asks onBindViewHolder for an item
        // and the null list is never read.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LotteryAwardModel award = mList.get(position);
        holder.levelName.setText(award.getLevel());
        holder.awardIV.showWebpImage(award.getPicUrl());
        holder.awardName.setText(award.getLottery_name());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves attaching the row to RecyclerView, while parent still supplies the
        // layout params.
        View view = inflater.inflate(R.layout.item_lottery_award, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView levelName;
        AsyncImageView awardIV;
        TextView awardName;

        public ViewHolder(View view) {
            super(view);
            // Views are found by id once here, so binding a recycled row only sets values.
            levelName = (TextView) view.findViewById(R.id.tv_level_name);
            awardIV = (AsyncImageView) view.findViewById(R.id.iv_award);
            awardName = (TextView) view.findViewById(R.id.tv_award_name);
        }
    }
}
