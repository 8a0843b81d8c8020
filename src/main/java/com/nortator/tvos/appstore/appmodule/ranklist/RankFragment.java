/*
 * Shows three top-five rank lists (video, app and game) on a D-pad-driven screen and opens a
 * detail or full-list screen when an entry is picked. onShow either reposts a cached list to the
 * handler or requests it through RequestDao, and the static show*Ranks methods copy each list into
 * five fixed icon/name slots. initSelfView binds the views, initListener wires click, key and
 * focus handling to this fragment, and doSelf registers two local broadcast receivers that
 * onDestroy unregisters. onKey either moves focus between the three "more" entries or broadcasts
 * skip.up and skip.down intents tagged with tab, line and column values so other listeners can
 * move focus off this page.
 */
package com.nortator.tvos.appstore.appmodule.ranklist;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.activity.BaseFragment;
import com.nortator.tvos.appstore.application.network.RequestDao;
import com.nortator.tvos.appstore.appmodule.detail.DetailActivity;
import com.nortator.tvos.appstore.appmodule.ranklist.model.RankListAppModel;
import com.nortator.tvos.appstore.callback.PageChangeListener;
import com.nortator.tvos.appstore.widget.AsyncImageView;
import com.ralsatro.statis.Statis;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class RankFragment extends BaseFragment implements View.OnFocusChangeListener, View.OnKeyListener {

	RelativeLayout videoMoreLayout,appMoreLayout;
	private RelativeLayout gameMoreLayout;
	private TextView videoMoreText,gameMoreText,appMoreText;
	/**
	 * Registered in doSelf for both the skip.up and skip.down actions; set to null once
	 * unregistered so onDestroy does not unregister it twice.
	 */
	private SkipBroadcastReceiver upSkipReceiver;
	/**
	 * Registered in doSelf for the skip.right action only, and released in onDestroy like
	 * upSkipReceiver.
	 */
	private RankFragmentFocusReceiver rightSkipReceiver;
	/**
	 * Set in onAttach by casting the host activity.
	 */
	PageChangeListener host;

	RelativeLayout videoLayout1,videoLayout3,videoLayout5;
	RelativeLayout videoLayout2,videoLayout4;
	AsyncImageView videoIcon1,videoIcon2,videoIcon3,videoIcon4,videoIcon5;
	TextView videoName1,videoName2,videoName3,videoName4,videoName5;

	private RelativeLayout gameLayout1,gameLayout2,gameLayout3,gameLayout4,gameLayout5;
	AsyncImageView gameIcon1,gameIcon2,gameIcon3,gameIcon4,gameIcon5;
	TextView gameName1,gameName2,gameName3,gameName4,gameName5;

	private RelativeLayout appLayout1,appLayout3,appLayout5;
	RelativeLayout appLayout2,appLayout4;
	AsyncImageView appIcon1,appIcon2,appIcon3,appIcon4,appIcon5;
	TextView appName1,appName2,appName3,appName4,appName5;
	//榜单数量
	private int pageSize = 5;
	//榜单加载成功标识
	private final int videoRankMsg = 6001;
	/**
	 * what, values of messages posted to handler: onShow posts videoRankMsg, appRankMsg or
	 * gameRankMsg when that list is already cached.
	 */
	private final int appRankMsg = 6002;
	private final int gameRankMsg = 6003;
	/**
	 * Posted 500 ms after onHide and removed again at the start of onShow, so showing the page
	 * again within that window cancels it.
	 */
	private final int delayedLoadMsg = 6004;

	private String cumulativeDownloadText;

	//视频，应用和游戏不同的榜单
	List<RankListAppModel> videoRanks, appRanks, gameRanks;
	int rankType;

	/**
	 * 发起请求
	 * @param pageSize
     */
	final void requestRankList(int apkGamePlugin, int pageNum, int pageSize){
		// Passes both the caller's pageSize and the fragment's own pageSize of 5; the callback
		// receives the same type, page number and page size, so each reply can be tied back to the
		// list it was requested for.
		RequestDao.getRankListRequest(getActivity(), apkGamePlugin, pageNum, pageSize, this.pageSize, new RankFragmentCallback(
				this, getActivity(), new RankFragmentResponseType(this).getType(), apkGamePlugin, pageNum, pageSize));
	}

	/**
	 * 显示视频榜单，最多5个
	 */
	static void showVideoRanks(RankFragment fragment){
		// Trims the stored list to a subList view of its first five items, so the indices used
		// later by onClickEvent match the slots filled here; for example a list of 7 becomes items
		// 0 to 4.
		if(fragment.videoRanks != null && fragment.videoRanks.size() > 5){
			fragment.videoRanks = fragment.videoRanks.subList(0, 5);
		}
		// Each slot is filled only when the list is long enough to reach it. With 3 items, slots 1
		// to 3 get an icon and name and slots 4 and 5 are left untouched, keeping any content and
		// visibility they already had. A null list changes nothing.
		if(fragment.videoRanks != null){
			if(fragment.videoRanks.size() > 0){
				fragment.videoIcon1.showImageWithPlaceholder(fragment.videoRanks.get(0).getIconUrl(), R.drawable.icon_default);
				fragment.videoName1.setText(fragment.videoRanks.get(0).getAppName());
				fragment.videoIcon1.setVisibility(View.VISIBLE);
				fragment.videoName1.setVisibility(View.VISIBLE);
			}
			if(fragment.videoRanks.size() >= 2){
				fragment.videoIcon2.showImageWithPlaceholder(fragment.videoRanks.get(1).getIconUrl(), R.drawable.icon_default);
				fragment.videoName2.setText(fragment.videoRanks.get(1).getAppName());
				fragment.videoIcon2.setVisibility(View.VISIBLE);
				fragment.videoName2.setVisibility(View.VISIBLE);
			}
			if(fragment.videoRanks.size() >= 3){
				fragment.videoIcon3.showImageWithPlaceholder(fragment.videoRanks.get(2).getIconUrl(), R.drawable.icon_default);
				fragment.videoName3.setText(fragment.videoRanks.get(2).getAppName());
				fragment.videoIcon3.setVisibility(View.VISIBLE);
				fragment.videoName3.setVisibility(View.VISIBLE);
			}
			if(fragment.videoRanks.size() >= 4){
				fragment.videoIcon4.showImageWithPlaceholder(fragment.videoRanks.get(3).getIconUrl(), R.drawable.icon_default);
				fragment.videoName4.setText(fragment.videoRanks.get(3).getAppName());
				fragment.videoIcon4.setVisibility(View.VISIBLE);
				fragment.videoName4.setVisibility(View.VISIBLE);
			}
			if(fragment.videoRanks.size() >= 5){
				fragment.videoIcon5.showImageWithPlaceholder(fragment.videoRanks.get(4).getIconUrl(), R.drawable.icon_default);
				fragment.videoName5.setText(fragment.videoRanks.get(4).getAppName());
				fragment.videoIcon5.setVisibility(View.VISIBLE);
				fragment.videoName5.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 打开详情
	 * @param appModel
	 */
	private void openDetail(RankListAppModel appModel, String fromName){
		// A null model does nothing; otherwise the detail screen gets the package name under "pkg"
		// and the source tag under "from".
		if(appModel != null){
			Intent intent = new Intent(getActivity(), DetailActivity.class);
			intent.putExtra("pkg", appModel.getPkg());
			intent.putExtra("from", fromName);
			startActivity(intent);
		}
	}

	/**
	 * 显示应用榜单，最多5个
	 */
	static void showAppRanks(RankFragment fragment){
		// Same trimming and slot filling as showVideoRanks, applied to appRanks and the app slots.
		if(fragment.appRanks != null && fragment.appRanks.size() > 5){
			fragment.appRanks = fragment.appRanks.subList(0, 5);
		}
		if(fragment.appRanks != null){
			if(fragment.appRanks.size() > 0){
				fragment.appIcon1.showImageWithPlaceholder(fragment.appRanks.get(0).getIconUrl(), R.drawable.icon_default);
				fragment.appName1.setText(fragment.appRanks.get(0).getAppName());
				fragment.appIcon1.setVisibility(View.VISIBLE);
				fragment.appName1.setVisibility(View.VISIBLE);
			}
			if(fragment.appRanks.size() >= 2){
				fragment.appIcon2.showImageWithPlaceholder(fragment.appRanks.get(1).getIconUrl(), R.drawable.icon_default);
				fragment.appName2.setText(fragment.appRanks.get(1).getAppName());
				fragment.appIcon2.setVisibility(View.VISIBLE);
				fragment.appName2.setVisibility(View.VISIBLE);
			}
			if(fragment.appRanks.size() >= 3){
				fragment.appIcon3.showImageWithPlaceholder(fragment.appRanks.get(2).getIconUrl(), R.drawable.icon_default);
				fragment.appName3.setText(fragment.appRanks.get(2).getAppName());
				fragment.appIcon3.setVisibility(View.VISIBLE);
				fragment.appName3.setVisibility(View.VISIBLE);
			}
			if(fragment.appRanks.size() >= 4){
				fragment.appIcon4.showImageWithPlaceholder(fragment.appRanks.get(3).getIconUrl(), R.drawable.icon_default);
				fragment.appName4.setText(fragment.appRanks.get(3).getAppName());
				fragment.appIcon4.setVisibility(View.VISIBLE);
				fragment.appName4.setVisibility(View.VISIBLE);
			}
			if(fragment.appRanks.size() >= 5){
				fragment.appIcon5.showImageWithPlaceholder(fragment.appRanks.get(4).getIconUrl(), R.drawable.icon_default);
				fragment.appName5.setText(fragment.appRanks.get(4).getAppName());
				fragment.appIcon5.setVisibility(View.VISIBLE);
				fragment.appName5.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 显示游戏榜单，最多5个
	 */
	static void showGameRanks(RankFragment fragment){
		// Same trimming and slot filling as showVideoRanks, applied to gameRanks and the game
		// slots.
		if(fragment.gameRanks != null && fragment.gameRanks.size() > 5){
			fragment.gameRanks = fragment.gameRanks.subList(0, 5);
		}
		if(fragment.gameRanks != null){
			if(fragment.gameRanks.size() > 0){
				fragment.gameIcon1.showImageWithPlaceholder(fragment.gameRanks.get(0).getIconUrl(), R.drawable.icon_default);
				fragment.gameName1.setText(fragment.gameRanks.get(0).getAppName());
				fragment.gameIcon1.setVisibility(View.VISIBLE);
				fragment.gameName1.setVisibility(View.VISIBLE);
			}
			if(fragment.gameRanks.size() >= 2){
				fragment.gameIcon2.showImageWithPlaceholder(fragment.gameRanks.get(1).getIconUrl(), R.drawable.icon_default);
				fragment.gameName2.setText(fragment.gameRanks.get(1).getAppName());
				fragment.gameIcon2.setVisibility(View.VISIBLE);
				fragment.gameName2.setVisibility(View.VISIBLE);
			}
			if(fragment.gameRanks.size() >= 3){
				fragment.gameIcon3.showImageWithPlaceholder(fragment.gameRanks.get(2).getIconUrl(), R.drawable.icon_default);
				fragment.gameName3.setText(fragment.gameRanks.get(2).getAppName());
				fragment.gameIcon3.setVisibility(View.VISIBLE);
				fragment.gameName3.setVisibility(View.VISIBLE);
			}
			if(fragment.gameRanks.size() >= 4){
				fragment.gameIcon4.showImageWithPlaceholder(fragment.gameRanks.get(3).getIconUrl(), R.drawable.icon_default);
				fragment.gameName4.setText(fragment.gameRanks.get(3).getAppName());
				fragment.gameIcon4.setVisibility(View.VISIBLE);
				fragment.gameName4.setVisibility(View.VISIBLE);
			}
			if(fragment.gameRanks.size() >= 5){
				fragment.gameIcon5.showImageWithPlaceholder(fragment.gameRanks.get(4).getIconUrl(), R.drawable.icon_default);
				fragment.gameName5.setText(fragment.gameRanks.get(4).getAppName());
				fragment.gameIcon5.setVisibility(View.VISIBLE);
				fragment.gameName5.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 清除图片
	 */
	final void clearImages(){
		// Each icon is null-checked because this can run from onDestroy before initSelfView has
		// bound the views; setting a null drawable releases the loaded image.
		if(videoIcon1 != null){videoIcon1.setImageDrawable(null);}
		if(videoIcon2 != null){videoIcon2.setImageDrawable(null);}
		if(videoIcon3 != null){videoIcon3.setImageDrawable(null);}
		if(videoIcon4 != null){videoIcon4.setImageDrawable(null);}
		if(videoIcon5 != null){videoIcon5.setImageDrawable(null);}
		if(gameIcon1 != null){gameIcon1.setImageDrawable(null);}
		if(gameIcon2 != null){gameIcon2.setImageDrawable(null);}
		if(gameIcon3 != null){gameIcon3.setImageDrawable(null);}
		if(gameIcon4 != null){gameIcon4.setImageDrawable(null);}
		if(gameIcon5 != null){gameIcon5.setImageDrawable(null);}
		if(appIcon1 != null){appIcon1.setImageDrawable(null);}
		if(appIcon2 != null){appIcon2.setImageDrawable(null);}
		if(appIcon3 != null){appIcon3.setImageDrawable(null);}
		if(appIcon4 != null){appIcon4.setImageDrawable(null);}
		if(appIcon5 != null){appIcon5.setImageDrawable(null);}
	}
	@Override
	protected void initListener() {
		// Uses the view fields bound in initSelfView, so that method must run first; before it,
		// every field here is null and the first call throws.
		videoMoreLayout.setOnClickListener(this);
		gameMoreLayout.setOnClickListener(this);
		appMoreLayout.setOnClickListener(this);
		videoLayout1.setOnClickListener(this);
		videoLayout2.setOnClickListener(this);
		videoLayout3.setOnClickListener(this);
		videoLayout4.setOnClickListener(this);
		videoLayout5.setOnClickListener(this);
		gameLayout1.setOnClickListener(this);
		gameLayout2.setOnClickListener(this);
		gameLayout3.setOnClickListener(this);
		gameLayout4.setOnClickListener(this);
		gameLayout5.setOnClickListener(this);
		appLayout1.setOnClickListener(this);
		appLayout2.setOnClickListener(this);
		appLayout3.setOnClickListener(this);
		appLayout4.setOnClickListener(this);
		appLayout5.setOnClickListener(this);

		// Key listeners go on the three "more" layouts and the video and app items only; the game
		// items get none, so their D-pad keys take the default focus handling.
		videoMoreLayout.setOnKeyListener(this);
		gameMoreLayout.setOnKeyListener(this);
		appMoreLayout.setOnKeyListener(this);
		videoLayout1.setOnKeyListener(this);
		videoLayout2.setOnKeyListener(this);
		videoLayout3.setOnKeyListener(this);
		videoLayout4.setOnKeyListener(this);
		videoLayout5.setOnKeyListener(this);

		appLayout1.setOnKeyListener(this);
		appLayout2.setOnKeyListener(this);
		appLayout3.setOnKeyListener(this);
		appLayout4.setOnKeyListener(this);
		appLayout5.setOnKeyListener(this);

		// Every clickable layout also reports focus changes, which onFocusChange uses to show the
		// "more" labels and switch name scrolling.
		videoMoreLayout.setOnFocusChangeListener(this);
		videoLayout1.setOnFocusChangeListener(this);
		videoLayout2.setOnFocusChangeListener(this);
		videoLayout3.setOnFocusChangeListener(this);
		videoLayout4.setOnFocusChangeListener(this);
		videoLayout5.setOnFocusChangeListener(this);

		gameMoreLayout.setOnFocusChangeListener(this);
		gameLayout1.setOnFocusChangeListener(this);
		gameLayout2.setOnFocusChangeListener(this);
		gameLayout3.setOnFocusChangeListener(this);
		gameLayout4.setOnFocusChangeListener(this);
		gameLayout5.setOnFocusChangeListener(this);

		appMoreLayout.setOnFocusChangeListener(this);
		appLayout1.setOnFocusChangeListener(this);
		appLayout2.setOnFocusChangeListener(this);
		appLayout3.setOnFocusChangeListener(this);
		appLayout4.setOnFocusChangeListener(this);
		appLayout5.setOnFocusChangeListener(this);
	}

    @Override
    protected void initSelfView(View view) {
		// Each slot n is bound as a layout/icon/name triple, which the show methods, clicks and
		// focus handling all rely on lining up by index.
		videoMoreLayout = (RelativeLayout)view.findViewById(R.id.rl_video_more);
		gameMoreLayout = (RelativeLayout)view.findViewById(R.id.rl_game_more);
		appMoreLayout = (RelativeLayout)view.findViewById(R.id.rl_app_more);

		videoMoreText = (TextView) view.findViewById(R.id.tv_video_more);
		gameMoreText = (TextView) view.findViewById(R.id.tv_game_more);
		appMoreText = (TextView) view.findViewById(R.id.tv_app_more);

		videoLayout1 = (RelativeLayout)view.findViewById(R.id.rl_video_1);
		videoIcon1 = (AsyncImageView)view.findViewById(R.id.aiv_video_icon_1);
		videoName1 = (TextView)view.findViewById(R.id.tv_video_name_1);
		videoLayout2 = (RelativeLayout)view.findViewById(R.id.rl_video_2);
		videoIcon2 = (AsyncImageView)view.findViewById(R.id.aiv_video_icon_2);
		videoName2 = (TextView)view.findViewById(R.id.tv_video_name_2);
		videoLayout3 = (RelativeLayout)view.findViewById(R.id.rl_video_3);
		videoIcon3 = (AsyncImageView)view.findViewById(R.id.aiv_video_icon_3);
		videoName3 = (TextView)view.findViewById(R.id.tv_video_name_3);
		videoLayout4 = (RelativeLayout)view.findViewById(R.id.rl_video_4);
		videoIcon4 = (AsyncImageView)view.findViewById(R.id.aiv_video_icon_4);
		videoName4 = (TextView)view.findViewById(R.id.tv_video_name_4);
		videoLayout5 = (RelativeLayout)view.findViewById(R.id.rl_video_5);
		videoIcon5 = (AsyncImageView)view.findViewById(R.id.aiv_video_icon_5);
		videoName5 = (TextView)view.findViewById(R.id.tv_video_name_5);

		gameLayout1 = (RelativeLayout)view.findViewById(R.id.rl_game_1);
		gameIcon1 = (AsyncImageView)view.findViewById(R.id.aiv_game_icon_1);
		gameName1 = (TextView)view.findViewById(R.id.tv_game_name_1);
		gameLayout2 = (RelativeLayout)view.findViewById(R.id.rl_game_2);
		gameIcon2 = (AsyncImageView)view.findViewById(R.id.aiv_game_icon_2);
		gameName2 = (TextView)view.findViewById(R.id.tv_game_name_2);
		gameLayout3 = (RelativeLayout)view.findViewById(R.id.rl_game_3);
		gameIcon3 = (AsyncImageView)view.findViewById(R.id.aiv_game_icon_3);
		gameName3 = (TextView)view.findViewById(R.id.tv_game_name_3);
		gameLayout4 = (RelativeLayout)view.findViewById(R.id.rl_game_4);
		gameIcon4 = (AsyncImageView)view.findViewById(R.id.aiv_game_icon_4);
		gameName4 = (TextView)view.findViewById(R.id.tv_game_name_4);
		gameLayout5 = (RelativeLayout)view.findViewById(R.id.rl_game_5);
		gameIcon5 = (AsyncImageView)view.findViewById(R.id.aiv_game_icon_5);
		gameName5 = (TextView)view.findViewById(R.id.tv_game_name_5);

		appLayout1 = (RelativeLayout)view.findViewById(R.id.rl_app_1);
		appIcon1 = (AsyncImageView)view.findViewById(R.id.aiv_app_icon_1);
		appName1 = (TextView)view.findViewById(R.id.tv_app_name_1);
		appLayout2 = (RelativeLayout)view.findViewById(R.id.rl_app_2);
		appIcon2 = (AsyncImageView)view.findViewById(R.id.aiv_app_icon_2);
		appName2 = (TextView)view.findViewById(R.id.tv_app_name_2);
		appLayout3 = (RelativeLayout)view.findViewById(R.id.rl_app_3);
		appIcon3 = (AsyncImageView)view.findViewById(R.id.aiv_app_icon_3);
		appName3 = (TextView)view.findViewById(R.id.tv_app_name_3);
		appLayout4 = (RelativeLayout)view.findViewById(R.id.rl_app_4);
		appIcon4 = (AsyncImageView)view.findViewById(R.id.aiv_app_icon_4);
		appName4 = (TextView)view.findViewById(R.id.tv_app_name_4);
		appLayout5 = (RelativeLayout)view.findViewById(R.id.rl_app_5);
		appIcon5 = (AsyncImageView)view.findViewById(R.id.aiv_app_icon_5);
		appName5 = (TextView)view.findViewById(R.id.tv_app_name_5);


    }

    @Override
    protected void doSelf() {
		// Pressing left on any "more" entry sends focus to the main rank tab view rather than to
		// whatever the default focus search would find.
		videoMoreLayout.setNextFocusLeftId(R.id.rl_main_tab_rank);
		gameMoreLayout.setNextFocusLeftId(R.id.rl_main_tab_rank);
		appMoreLayout.setNextFocusLeftId(R.id.rl_main_tab_rank);
		cumulativeDownloadText = getResources().getString(R.string.cumulative_download);

		// One receiver listens for both the up and down skip actions; onKey broadcasts these same
		// action strings, so this fragment also receives its own skip broadcasts.
		upSkipReceiver = new SkipBroadcastReceiver(this, (byte) 0);
		IntentFilter upIntentFilter = new IntentFilter();
		upIntentFilter.addAction("com.nortator.tvos.appstore.skip.up");
		upIntentFilter.addAction("com.nortator.tvos.appstore.skip.down");
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(upSkipReceiver, upIntentFilter);

		// Registered with a separate filter that matches only the right skip action.
		rightSkipReceiver = new RankFragmentFocusReceiver(this);
		IntentFilter rightIntentFilter = new IntentFilter();
		rightIntentFilter.addAction("com.nortator.tvos.appstore.skip.right");
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(rightSkipReceiver, rightIntentFilter);
    }

	@Override
	public void onClickEvent(View v) {
		// Item clicks are guarded by the list size, so a slot with no loaded entry ignores the
		// click; for example with 3 video items, clicking the fourth or fifth slot does nothing.
		switch (v.getId()){
			case R.id.rl_video_more:
				// The "more" entries open the full rank screen with a category extra: 1 from the
				// video entry, 3 from the game entry and 2 from the app entry.
				Intent intent1 = new Intent(getActivity(), AppRankActivity.class);
				intent1.putExtra("category",1);
				MobclickAgent.onEvent(getActivity(), "u_rank_click_game_more");
				// The Statis call is wrapped so that any Throwable it raises is printed and
				// navigation still happens.
				try {
					Statis.onEvent("u_rank_click_game_more");
				}catch (Throwable t){
					t.printStackTrace();
				}
				startActivity(intent1);
				break;
			case R.id.rl_video_1:
				// Each item click logs a per-slot event to both analytics calls before opening the
				// detail screen with a matching "from_..._rank_n" tag.
				if(videoRanks != null && videoRanks.size() > 0){
					MobclickAgent.onEvent(getActivity(), "u_rank_click_video_rank_1");
					try {
						Statis.onEvent("u_rank_click_video_rank_1");
					}catch (Throwable t){
						t.printStackTrace();
					}
					openDetail(videoRanks.get(0), "from_video_rank_1");

				}
				break;
			case R.id.rl_video_2:
				if(videoRanks != null && videoRanks.size() >= 2){
					MobclickAgent.onEvent(getActivity(), "u_rank_click_video_rank_2");
					try {
						Statis.onEvent("u_rank_click_video_rank_2");
					}catch (Throwable t){
						t.printStackTrace();
					}
					openDetail(videoRanks.get(1), "from_video_rank_2");
				}
				break;
			case R.id.rl_video_3:
				if(videoRanks != null && videoRanks.size() >= 3){
					MobclickAgent.onEvent(getActivity(), "u_rank_click_video_rank_3");
					try {
						Statis.onEvent("u_rank_click_video_rank_3");
					}catch (Throwable t){
						t.printStackTrace();
					}
					openDetail(videoRanks.get(2), "from_video_rank_3");
				}
				break;
			case R.id.rl_video_4:
				if(videoRanks != null && videoRanks.size() >= 4){
					MobclickAgent.onEvent(getActivity(), "u_rank_click_video_rank_4");
					try {
						Statis.onEvent("u_rank_click_video_rank_4");
					}catch (Throwable t){
						t.printStackTrace();
					}
					openDetail(videoRanks.get(3), "from_video_rank_4");
				}
				break;
			case R.id.rl_video_5:
				if(videoRanks != null && videoRanks.size() >= 5){
					MobclickAgent.onEvent(getActivity(), "u_rank_click_video_rank_5");
					try {
						Statis.onEvent("u_rank_click_video_rank_5");
					}catch (Throwable t){
						t.printStackTrace();
					}
					openDetail(videoRanks.get(4), "from_video_rank_5");
				}
				break;

			// Same pattern as the video "more" entry, opening the game category with its own
			// analytics event.
			case R.id.rl_game_more:
				Intent intent2 = new Intent(getActivity(), AppRankActivity.class);
				intent2.putExtra("category",3);
				MobclickAgent.onEvent(getActivity(), "u_rank_click_video_more");
				try {
					Statis.onEvent("u_rank_click_video_more");
				}catch (Throwable t){
					t.printStackTrace();
				}
				startActivity(intent2);
				break;
			case R.id.rl_game_1:
				if(gameRanks != null && gameRanks.size() > 0){
					MobclickAgent.onEvent(getActivity(), "u_rank_click_game_rank_1");
					try {
						Statis.onEvent("u_rank_click_game_rank_1");
					}catch (Throwable t){
						t.printStackTrace();
					}
					openDetail(gameRanks.get(0), "from_game_rank_1");
				}
				break;
			case R.id.rl_game_2:
				if(gameRanks != null && gameRanks.size() >= 2){
					MobclickAgent.onEvent(getActivity(), "u_rank_click_game_rank_2");
					try {
						Statis.onEvent("u_rank_click_game_rank_2");
					}catch (Throwable t){
						t.printStackTrace();
					}
					openDetail(gameRanks.get(1), "from_game_rank_2");
				}
				break;
			case R.id.rl_game_3:
				if(gameRanks != null && gameRanks.size() >= 3){
					MobclickAgent.onEvent(getActivity(), "u_rank_click_game_rank_3");
					try {
						Statis.onEvent("u_rank_click_game_rank_3");
					}catch (Throwable t){
						t.printStackTrace();
					}
					openDetail(gameRanks.get(2), "from_game_rank_3");
				}
				break;
			case R.id.rl_game_4:
				if(gameRanks != null && gameRanks.size() >= 4){
					MobclickAgent.onEvent(getActivity(), "u_rank_click_game_rank_4");
					try {
						Statis.onEvent("u_rank_click_game_rank_4");
					}catch (Throwable t){
						t.printStackTrace();
					}
					openDetail(gameRanks.get(3), "from_game_rank_4");
				}
				break;
			case R.id.rl_game_5:
				if(gameRanks != null && gameRanks.size() >= 5){
					MobclickAgent.onEvent(getActivity(), "u_rank_click_game_rank_5");
					try {
						Statis.onEvent("u_rank_click_game_rank_5");
					}catch (Throwable t){
						t.printStackTrace();
					}
					openDetail(gameRanks.get(4), "from_game_rank_5");
				}
				break;

			// Same pattern for the app category.
			case R.id.rl_app_more:
				Intent intent3 = new Intent(getActivity(), AppRankActivity.class);
				intent3.putExtra("category",2);
				MobclickAgent.onEvent(getActivity(), "u_rank_click_apps_more");
				try {
					Statis.onEvent("u_rank_click_apps_more");
				}catch (Throwable t){
					t.printStackTrace();
				}
				startActivity(intent3);
				break;
			case R.id.rl_app_1:
				if(appRanks != null && appRanks.size() > 0){
					MobclickAgent.onEvent(getActivity(), "u_rank_click_apps_rank_1");
					try {
						Statis.onEvent("u_rank_click_apps_rank_1");
					}catch (Throwable t){
						t.printStackTrace();
					}
					openDetail(appRanks.get(0), "from_app_rank_1");
				}
				break;
			case R.id.rl_app_2:
				if(appRanks != null && appRanks.size() >= 2){
					MobclickAgent.onEvent(getActivity(), "u_rank_click_apps_rank_2");
					try {
						Statis.onEvent("u_rank_click_apps_rank_2");
					}catch (Throwable t){
						t.printStackTrace();
					}
					openDetail(appRanks.get(1), "from_app_rank_2");
				}
				break;
			case R.id.rl_app_3:
				if(appRanks != null && appRanks.size() >= 3){
					MobclickAgent.onEvent(getActivity(), "u_rank_click_apps_rank_3");
					try {
						Statis.onEvent("u_rank_click_apps_rank_3");
					}catch (Throwable t){
						t.printStackTrace();
					}
					openDetail(appRanks.get(2), "from_app_rank_3");
				}
				break;
			case R.id.rl_app_4:
				if(appRanks != null && appRanks.size() >= 4){
					MobclickAgent.onEvent(getActivity(), "u_rank_click_apps_rank_4");
					try {
						Statis.onEvent("u_rank_click_apps_rank_4");
					}catch (Throwable t){
						t.printStackTrace();
					}
					openDetail(appRanks.get(3), "from_app_rank_4");
				}
				break;
			case R.id.rl_app_5:
				if(appRanks != null && appRanks.size() >= 5){
					MobclickAgent.onEvent(getActivity(), "u_rank_click_apps_rank_5");
					try {
						Statis.onEvent("u_rank_click_apps_rank_5");
					}catch (Throwable t){
						t.printStackTrace();
					}
					openDetail(appRanks.get(4), "from_app_rank_5");
				}
				break;
		}
	}

	@Override
	public void onShow() {
		super.onShow();
		// Cancels a pending delayedLoadMsg from a recent onHide before deciding what to load.
		handler.removeMessages(delayedLoadMsg);
		// Skipped entirely while the fragment has no activity, since both the request and the
		// detail intents need one.
		if(getActivity() != null){
			// A list that is already loaded is redrawn through the handler instead of being
			// requested again; a null list starts a network request.
			if(videoRanks != null){
				handler.sendEmptyMessage(videoRankMsg);
			}else{
				// The first argument picks the list: 1 here for videos, 2 for apps and 3 for
				// games, each with page number 3 and page size 1.
				requestRankList(1, 3, 1);
			}
			if(appRanks != null){
				handler.sendEmptyMessage(appRankMsg);
			}else{
				requestRankList(2, 3, 1);
			}
			if(gameRanks != null){
				handler.sendEmptyMessage(gameRankMsg);
			}else{
				requestRankList(3, 3, 1);
			}
		}
	}

	@Override
	public void onHide() {
		super.onHide();
		// Delayed by 500 ms so that a quick return to this page can cancel it in onShow.
		handler.sendEmptyMessageDelayed(delayedLoadMsg, 500);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The attaching activity must implement PageChangeListener, or this cast throws
		// ClassCastException.
		host = (PageChangeListener)activity;
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment framework adds the returned
        // view itself.
        return inflater.inflate(R.layout.fragment_rank_line_3, container, false);
    }

	@Override
	public void onDestroy() {
		// Releases the icon images before the receivers are removed and the base class tears down.
		clearImages();

		// Unregistering goes through getActivity(), so each attempt is wrapped and any exception
		// is printed instead of stopping the rest of teardown.
		if(upSkipReceiver != null){
			try {
				LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(upSkipReceiver);
				upSkipReceiver = null;
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		if(rightSkipReceiver != null){
			try {
				LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(rightSkipReceiver);
				rightSkipReceiver = null;
			}catch (Exception e){
				e.printStackTrace();
			}
		}

		super.onDestroy();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// For a "more" entry, focus shows its label text and losing focus hides it with GONE, so
		// it takes no layout space.
		switch (v.getId()){
			case R.id.rl_video_more:
				if(hasFocus){
					videoMoreText.setVisibility(View.VISIBLE);
				}else{
					videoMoreText.setVisibility(View.GONE);
				}
				break;
			// For an item, focus switches its name to marquee so a long name can scroll, and
			// losing focus restores an end ellipsis.
			case R.id.rl_video_1:
				if(hasFocus){
					videoName1.setEllipsize(TextUtils.TruncateAt.MARQUEE);
				}else{
					videoName1.setEllipsize(TextUtils.TruncateAt.END);
				}
				break;
			case R.id.rl_video_2:
				if(hasFocus){
					videoName2.setEllipsize(TextUtils.TruncateAt.MARQUEE);
				}else{
					videoName2.setEllipsize(TextUtils.TruncateAt.END);
				}
				break;
			case R.id.rl_video_3:
				if(hasFocus){
					videoName3.setEllipsize(TextUtils.TruncateAt.MARQUEE);
				}else{
					videoName3.setEllipsize(TextUtils.TruncateAt.END);
				}
				break;
			case R.id.rl_video_4:
				if(hasFocus){
					videoName4.setEllipsize(TextUtils.TruncateAt.MARQUEE);
				}else{
					videoName4.setEllipsize(TextUtils.TruncateAt.END);
				}
				break;
			case R.id.rl_video_5:
				if(hasFocus){
					videoName5.setEllipsize(TextUtils.TruncateAt.MARQUEE);
				}else{
					videoName5.setEllipsize(TextUtils.TruncateAt.END);
				}
				break;
			case R.id.rl_game_more:
				if(hasFocus){
					gameMoreText.setVisibility(View.VISIBLE);
				}else{
					gameMoreText.setVisibility(View.GONE);
				}
				break;
			case R.id.rl_game_1:
				if(hasFocus){
					gameName1.setEllipsize(TextUtils.TruncateAt.MARQUEE);
				}else{
					gameName1.setEllipsize(TextUtils.TruncateAt.END);
				}
				break;
			case R.id.rl_game_2:
				if(hasFocus){
					gameName2.setEllipsize(TextUtils.TruncateAt.MARQUEE);
				}else{
					gameName2.setEllipsize(TextUtils.TruncateAt.END);
				}
				break;
			case R.id.rl_game_3:
				if(hasFocus){
					gameName3.setEllipsize(TextUtils.TruncateAt.MARQUEE);
				}else{
					gameName3.setEllipsize(TextUtils.TruncateAt.END);
				}
				break;
			case R.id.rl_game_4:
				if(hasFocus){
					gameName4.setEllipsize(TextUtils.TruncateAt.MARQUEE);
				}else{
					gameName4.setEllipsize(TextUtils.TruncateAt.END);
				}
				break;
			case R.id.rl_game_5:
				if(hasFocus){
					gameName5.setEllipsize(TextUtils.TruncateAt.MARQUEE);
				}else{
					gameName5.setEllipsize(TextUtils.TruncateAt.END);
				}
				break;
			case R.id.rl_app_more:
				if(hasFocus){
					appMoreText.setVisibility(View.VISIBLE);
				}else{
					appMoreText.setVisibility(View.GONE);
				}
				break;
			case R.id.rl_app_1:
				if(hasFocus){
					appName1.setEllipsize(TextUtils.TruncateAt.MARQUEE);
				}else{
					appName1.setEllipsize(TextUtils.TruncateAt.END);
				}
				break;
			case R.id.rl_app_2:
				if(hasFocus){
					appName2.setEllipsize(TextUtils.TruncateAt.MARQUEE);
				}else{
					appName2.setEllipsize(TextUtils.TruncateAt.END);
				}
				break;
			case R.id.rl_app_3:
				if(hasFocus){
					appName3.setEllipsize(TextUtils.TruncateAt.MARQUEE);
				}else{
					appName3.setEllipsize(TextUtils.TruncateAt.END);
				}
				break;
			case R.id.rl_app_4:
				if(hasFocus){
					appName4.setEllipsize(TextUtils.TruncateAt.MARQUEE);
				}else{
					appName4.setEllipsize(TextUtils.TruncateAt.END);
				}
				break;
			case R.id.rl_app_5:
				if(hasFocus){
					appName5.setEllipsize(TextUtils.TruncateAt.MARQUEE);
				}else{
					appName5.setEllipsize(TextUtils.TruncateAt.END);
				}
				break;
		}
	}


	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only key-down events are handled; key-up and every other key return false and get the
		// default behaviour.
		if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP){
			switch (v.getId()){
				case R.id.rl_video_more:
				case R.id.rl_video_1:
				case R.id.rl_video_2:
				case R.id.rl_video_3:
				case R.id.rl_video_4:
				case R.id.rl_video_5:
					// Up from any video entry leaves this page through a skip.up broadcast with
					// tab_type 107 and a line_type chosen by position.
					Intent upIntent = new Intent("com.nortator.tvos.appstore.skip.up");
					upIntent.putExtra("tab_type", 107);
					// The more entry and item 1 send 302, items 2 and 3 send 303, and items 4 and
					// 5 send 304.
					switch (v.getId()){
						case R.id.rl_video_more:
						case R.id.rl_video_1:
							upIntent.putExtra("line_type", 302);
							break;
						case R.id.rl_video_2:
						case R.id.rl_video_3:
							upIntent.putExtra("line_type", 303);
							break;
						case R.id.rl_video_4:
						case R.id.rl_video_5:
							upIntent.putExtra("line_type", 304);
							break;
					}
					// Falls through to return false after the broadcast, so the default focus
					// search still runs for this key.
					LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(upIntent);
					break;
				// The three "more" entries form a vertical chain: up from game goes to video and
				// up from app goes to game, each consuming the key.
				case R.id.rl_game_more:
					if(videoMoreLayout != null){
						videoMoreLayout.requestFocus();
					}
					return true;
				case R.id.rl_app_more:
					if(gameMoreLayout != null){
						gameMoreLayout.requestFocus();
					}
					return true;
			}
		}else if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN){
			// Down mirrors up: video "more" goes to game "more" and game "more" goes to app
			// "more", both consuming the key.
			switch (v.getId()){
				case R.id.rl_video_more:
					if(gameMoreLayout != null){
						gameMoreLayout.requestFocus();
					}
					return true;
				case R.id.rl_game_more:
					if(appMoreLayout != null){
						appMoreLayout.requestFocus();
					}
					return true;
				// Down from any app entry sends skip.down with tab_type 107 and a column_type that
				// uses the same 302/303/304 grouping as line_type.
				case R.id.rl_app_1:
				case R.id.rl_app_2:
				case R.id.rl_app_3:
				case R.id.rl_app_4:
				case R.id.rl_app_5:
				case R.id.rl_app_more:
					Intent downIntent = new Intent("com.nortator.tvos.appstore.skip.down");
					downIntent.putExtra("tab_type", 107);
					switch (v.getId()){
						case R.id.rl_app_more:
						case R.id.rl_app_1:
							downIntent.putExtra("column_type", 302);
							break;
						case R.id.rl_app_2:
						case R.id.rl_app_3:
							downIntent.putExtra("column_type", 303);
							break;
						case R.id.rl_app_4:
						case R.id.rl_app_5:
							downIntent.putExtra("column_type", 304);
							break;
					}
					LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(downIntent);
					break;
			}

		}
		// Only the focus moves between "more" entries return true; broadcasts and unhandled keys
		// are left unconsumed.
		return false;
	}
	/**
	 * Created when the fragment is constructed and holding this fragment; onShow and onHide post
	 * the rank and delayed-load messages to it.
	 */
	Handler handler = new RankFragmentHandler(this);
}
