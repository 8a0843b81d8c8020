/*
 * Runs one second of the background-install countdown on the dialog's handler, updating the button
 * label or, at zero, sending the message that dismisses the dialog.
 */
package com.nortator.tvos.appstore.appmodule.installnece;

final class CountdownTask implements Runnable{
	final InstallNecessaryDialog dialog;
	
	CountdownTask(InstallNecessaryDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public final void run(){
		// The count drops before the check, so starting from 5 the ticks show 4, 3, 2, 1, and the
		// fifth tick dismisses.
		dialog.countdown--;
		if (dialog.countdown > 0) {
			if (dialog.backgroundInstallText != null) {
			    dialog.backgroundInstallText.setText(dialog.backgroundInstallLabel + "(" + dialog.countdown + ")");
		    }
		    dialog.handler.postDelayed(this, 1000);
		} else {
			dialog.handler.sendEmptyMessage(7100);	
		}
	}
}
