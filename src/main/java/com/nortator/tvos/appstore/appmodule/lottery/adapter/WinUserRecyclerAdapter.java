package com.nortator.tvos.appstore.appmodule.lottery.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.appmodule.lottery.model.WinnerInfoModel;
import com.nortator.tvos.appstore.widget.AsyncImageView;

import java.util.List;

/**
 * One page of the winner wall: per winner the prize picture, the user name and the prize won.
 */
public class WinUserRecyclerAdapter extends RecyclerView.Adapter<WinUserRecyclerAdapter.ViewHolder> {
    private Context mContext;
    private List<WinnerInfoModel> mList;
    private LayoutInflater inflater;

    public WinUserRecyclerAdapter(Context context, List<WinnerInfoModel> list) {
        mContext = context;
        mList = list;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WinnerInfoModel winner = mList.get(position);
        holder.userName.setText(winner.getDl_username());
        holder.awardIV.showWebpImage(winner.getPicUrl());
        holder.awardName.setText(winner.getLottery_name());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_lottery_winuser, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView userName;
        AsyncImageView awardIV;
        TextView awardName;

        public ViewHolder(View view) {
            super(view);
            userName = (TextView) view.findViewById(R.id.tv_winuser_name);
            awardIV = (AsyncImageView) view.findViewById(R.id.iv_winuser_award);
            awardName = (TextView) view.findViewById(R.id.tv_winuser_award);
        }
    }
}
