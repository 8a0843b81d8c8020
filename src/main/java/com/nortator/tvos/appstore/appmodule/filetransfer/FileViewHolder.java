/*
 * Shows one file row in a TV-style list, with an "open" and a "delete" action that the D-pad left
 * and right keys pick between. The focus listener on the row container highlights the action last
 * chosen and reports the position through MyItemListener.onItemSelected. The key listener records
 * the choice in leftFocus. A click passes that flag to onItemClick, so the listener can tell which
 * action was meant.
 */
package com.nortator.tvos.appstore.appmodule.filetransfer;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.widget.AsyncImageView;

public class FileViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

	RelativeLayout mainRL;
	AsyncImageView iconIV;
	TextView nameTV, otherTV;
	TextView open, delete;
	ImageView openFocus, deleteFocus;


	MyItemListener mListener;

	/**
	 * Starts true, so the first time the row gains focus the open action is highlighted. It is
	 * kept across focus changes, so the row remembers the last side the user chose.
	 */
	boolean leftFocus = true;

	public FileViewHolder(View itemView, final MyItemListener listener) {
		super(itemView);

		this.mListener = listener;
		mainRL =  (RelativeLayout)itemView.findViewById(R.id.rel_item_main);
		iconIV =  (AsyncImageView) itemView.findViewById(R.id.iv_icon);
		nameTV = (TextView) itemView.findViewById(R.id.tv_name);
		otherTV = (TextView) itemView.findViewById(R.id.tv_other);
		open = (TextView) itemView.findViewById(R.id.open);
		delete = (TextView) itemView.findViewById(R.id.delete);
		openFocus = (ImageView) itemView.findViewById(R.id.iv_open_focus);
		deleteFocus = (ImageView) itemView.findViewById(R.id.iv_delete_focus);
		itemView.setOnClickListener(this);

		mainRL.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			 @Override
			 public void onFocusChange(View v, boolean hasFocus) {
				 // On gaining focus, the row restores the highlight for the stored side. On losing
				 // focus, both highlights and the name's selected state are cleared, so only the
				 // focused row shows any highlight.
				 if(hasFocus){

					 if(mListener != null) {
						 mListener.onItemSelected(v, getPosition());
					 }


					 if(leftFocus){
						 openFocus.setSelected(true);
						 deleteFocus.setSelected(false);
					 }else {
						 openFocus.setSelected(false);
						 deleteFocus.setSelected(true);
					 }
					 nameTV.setSelected(true);
				 }else {
					 openFocus.setSelected(false);
					 deleteFocus.setSelected(false);
					 nameTV.setSelected(false);
				 }
			 }
		 });

		mainRL.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only ACTION_DOWN is handled, so each key press flips the choice once rather than
				// again on key release.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {

					switch (keyCode) {
						case KeyEvent.KEYCODE_DPAD_LEFT:
							openFocus.setSelected(true);
							deleteFocus.setSelected(false);
							leftFocus = true;
							break;
						case KeyEvent.KEYCODE_DPAD_RIGHT:
							openFocus.setSelected(false);
							deleteFocus.setSelected(true);
							leftFocus = false;
							break;
						default:
							break;
					}
				}
				// Returning false leaves the key event unconsumed, so normal focus movement still
				// runs after the highlight is updated.
				return false;
			}
		});

	}


	@Override
	public void onClick(View v) {

		// Reports the clicked row's position and whether the open side (true) or the delete side
		// (false) was chosen.
		if(mListener!=null){
			mListener.onItemClick(v, getPosition(),leftFocus);
		}
	}

}
