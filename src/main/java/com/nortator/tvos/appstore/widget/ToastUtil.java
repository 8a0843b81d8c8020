/*
 * Shows a toast built from a custom layout, with its text set to msg, placed in the top-right
 * corner 20 px in from each edge.
 */
package com.nortator.tvos.appstore.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nortator.tvos.appstore.R;

public final class ToastUtil {
	
	public static void show(Context context,String msg,int duration){
		View view = View.inflate(context, R.layout.view_topright_toast, null);
		TextView tv_toast_msg = (TextView) view.findViewById(R.id.tv_toast_msg);
		tv_toast_msg.setText(msg);
		
		Toast toast = new Toast(context);
		// duration is passed straight to Toast, which takes LENGTH_SHORT or LENGTH_LONG.
		toast.setDuration(duration);
		toast.setView(view);
		toast.setGravity(Gravity.TOP | Gravity.RIGHT, 20, 20);
		toast.show();
	}
}
