/*
 * Adapter for one column of a rank page in AppRankFragment. Each bind inflates or reuses a row,
 * gives it an id from the column's range, styles it by column and links up/down focus to
 * neighbouring row ids. It then binds the app's rank badge, icon, name and size text, and attaches
 * fresh focus, click and key listeners that read back the adapter's apps, fragment and tabType.
 */
package com.nortator.tvos.appstore.appmodule.ranklist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.appmodule.ranklist.model.RankListAppModel;
import com.nortator.tvos.appstore.appmodule.setting.model.AppSimpleInfoModel;
import com.nortator.tvos.appstore.config.RequestCodes;
import com.nortator.tvos.appstore.widget.AsyncImageView;

import java.util.List;

final class 					RankListItemAdapter 							extends BaseAdapter 
{
	final AppRankFragment fragment;
	/**
	 * Shared with the row listeners, which index it by position when an event fires; a null list
	 * makes the adapter report zero rows.
	 */
	List<RankListAppModel> apps;
	private Context context;
	private LayoutInflater inflater;
	private int itemIdBase;
	/**
	 * Scratch field holding the app of the row being bound; it is only meaningful inside getView.
	 */
	private RankListAppModel currentApp;
	/**
	 * Column number 1 to 3. It selects the row colours and which edge keys RankItemKeyListener2
	 * turns into broadcasts.
	 */
	int tabType;

	/**
	 * Worked id: page 2, column 3 gives group10000 + 260, so the rows get base+260,
	 * base+261 and so on. Ids stay distinct only while a column holds at most 20 items and a
	 * page's offsets stay below 100.
	 */
	public RankListItemAdapter(AppRankFragment paramAppRankFragment, Context paramContext,
			List paramList, int paramInt) {
		this.fragment = paramAppRankFragment;
		this.context = paramContext;
		this.apps = paramList;
		// each page and column gets its own range of view ids for focus navigation
		this.itemIdBase = RequestCodes.group10000 + paramAppRankFragment.currentPage * 100
				+ paramInt * 20;
		this.tabType = paramInt;
		this.inflater = LayoutInflater.from(paramContext);
	}

	@Override
	public final int getCount() {
		if (this.apps != null)
			return this.apps.size();
		return 0;
	}

	@Override
	public final Object getItem(int paramInt) {
		// Only getCount guards against a null list; this indexes apps directly.
		return this.apps.get(paramInt);
	}

	@Override
	public final long getItemId(int paramInt) {
		// Ids are positions, not app identities, so they change whenever the list is reordered.
		return paramInt;
	}

	@Override
	public final View getView(int paramInt, View paramView,
			ViewGroup paramViewGroup) {
		AppRankItemViewHolder rankListViewHolder;
		View view2;
		// A new row is inflated without a parent and its child views cached in a holder kept as
		// the tag. A recycled row reuses that holder.
		if (paramView == null) {
			View view1 = this.inflater.inflate(R.layout.fragment_ranklist_item,
					null);
			rankListViewHolder = new AppRankItemViewHolder(this.fragment);
			rankListViewHolder.numberView = ((ImageView) view1
					.findViewById(R.id.iv_ranklist_item_num));
			rankListViewHolder.iconView = ((AsyncImageView) view1
					.findViewById(R.id.netiv_ranklist_item_icon));
			rankListViewHolder.nameView = ((TextView) view1
					.findViewById(R.id.tv_ranklist_item_name));
			rankListViewHolder.sizeView = ((TextView) view1
					.findViewById(R.id.tv_appsize_downloadcount));
			rankListViewHolder.lineView = view1
					.findViewById(R.id.view_ranklist_item_line);
			view1.setTag(rankListViewHolder);
			view2 = view1;
		} else {
			AppRankItemViewHolder holder = (AppRankItemViewHolder) paramView
					.getTag();
			rankListViewHolder = holder;
			view2 = paramView;
		}
		// A reused view takes this position's id too, since the up/down links refer to it.
		view2.setId(this.itemIdBase + paramInt);
	
		// Each column gets its own selector background and divider colour; an unknown tab type
		// leaves a recycled row's previous styling in place.
		switch (this.tabType)
		{
		case 1:
			view2.setBackgroundResource(R.drawable.ranklist_lastest_item_selector);
			rankListViewHolder.lineView.setBackgroundColor(this.context.getResources().getColor(R.color.lastest_line));
			break;
		case 2:
			view2.setBackgroundResource(R.drawable.ranklist_hot_item_selector);
			rankListViewHolder.lineView.setBackgroundColor(this.context.getResources().getColor(R.color.hot_line));
			break;
		case 3:
			view2.setBackgroundResource(R.drawable.ranklist_soar_item_selector);
			rankListViewHolder.lineView.setBackgroundColor(this.context.getResources().getColor(R.color.soar_line));
			break;
		default:
			break;
		}
		
		// The first row points up to the main rank tab and down to base+1, the last row sets only
		// its up link, and middle rows link both ways. With base B, row 3 gets up B+2 and down
		// B+4.
		if (paramInt == 0)
		{
			view2.setNextFocusUpId(R.id.rl_main_tab_rank);
			view2.setNextFocusDownId(1 + (paramInt + this.itemIdBase));
			// The first row hides its divider, while every other row shows it.
			rankListViewHolder.lineView.setVisibility(View.GONE);

		} else if (paramInt == -1 + getCount()) {
			view2.setNextFocusUpId(-1 + (paramInt + this.itemIdBase));
			rankListViewHolder.lineView.setVisibility(View.VISIBLE);
		}
		
		else {
			view2.setNextFocusDownId(1 + (paramInt + this.itemIdBase));
			view2.setNextFocusUpId(-1 + (paramInt + this.itemIdBase));
			rankListViewHolder.lineView.setVisibility(View.VISIBLE);
		}
		currentApp = apps.get(paramInt);
		
		// Rows 0 to 9 get badges rank_no1 to rank_no10. Every other row clears the badge, which a
		// recycled row would otherwise keep.
		switch (paramInt)
		{
		default:
			rankListViewHolder.numberView.setBackgroundResource(0);
			break;

		case 0:
			rankListViewHolder.numberView.setBackgroundResource(0);
			rankListViewHolder.numberView
					.setBackgroundResource(R.drawable.rank_no1);
			break;

		case 1:
			rankListViewHolder.numberView.setBackgroundResource(0);
			rankListViewHolder.numberView
					.setBackgroundResource(R.drawable.rank_no2);
			break;

		case 2:
			rankListViewHolder.numberView.setBackgroundResource(0);
			rankListViewHolder.numberView
					.setBackgroundResource(R.drawable.rank_no3);
			break;

		case 3:
			rankListViewHolder.numberView.setBackgroundResource(0);
			rankListViewHolder.numberView
					.setBackgroundResource(R.drawable.rank_no4);
			break;

		case 4:
			rankListViewHolder.numberView.setBackgroundResource(0);
			rankListViewHolder.numberView
					.setBackgroundResource(R.drawable.rank_no5);
			break;

		case 5:
			rankListViewHolder.numberView.setBackgroundResource(0);
			rankListViewHolder.numberView
					.setBackgroundResource(R.drawable.rank_no6);
			break;

		case 6:
			rankListViewHolder.numberView.setBackgroundResource(0);
			rankListViewHolder.numberView
					.setBackgroundResource(R.drawable.rank_no7);
			break;

		case 7:
			rankListViewHolder.numberView.setBackgroundResource(0);
			rankListViewHolder.numberView
					.setBackgroundResource(R.drawable.rank_no8);
			break;

		case 8:
			rankListViewHolder.numberView.setBackgroundResource(0);
			rankListViewHolder.numberView
					.setBackgroundResource(R.drawable.rank_no9);
			break;

		case 9:
			rankListViewHolder.numberView.setBackgroundResource(0);
			rankListViewHolder.numberView
					.setBackgroundResource(R.drawable.rank_no10);
			break;
		}
		
		rankListViewHolder.iconView.showWebpImageWithPlaceholder(currentApp
				.getIconUrl(), R.drawable.icon_default);
		rankListViewHolder.nameView.setText(currentApp.getAppName());
		// Fills the size-and-download string resource with the formatted package size and the
		// download-count text, in that order.
		rankListViewHolder.sizeView.setText(String.format(this.context
				.getResources().getString(R.string.appsize_and_downloadcount),
				new Object[] {
						AppSimpleInfoModel.getPackageSize(currentApp.getSize()),
						currentApp.getDownloadCountString() }));
		
		// New listeners are set on every bind, so a recycled row answers for its current position
		// rather than the one it was first built for.
		view2.setOnFocusChangeListener(new RankItemFocusListener2(this, paramInt, rankListViewHolder));
		view2.setOnClickListener(new RankItemClickListener2(this, paramInt));
		view2.setOnKeyListener(new RankItemKeyListener2(this));
		return view2;
	}

}
