/*
 * Shows a QR code that lets a phone on the same network open a web page served by the TV. When the
 * dialog is created, it looks up the device's site-local address, starts SearchHttpWebService and
 * encodes that address with StoreConfig.secondaryPort into a 250-pixel code.
 */
package com.nortator.tvos.appstore.appmodule.search;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.config.StoreConfig;
import com.nortator.tvos.appstore.appmodule.search.service.SearchHttpWebService;
import com.nortator.tvos.appstore.appmodule.search.httpservice.QrCodeEncoder;
import com.google.zxing.WriterException;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * 显示二维码访问Web
 */
public final class QrCodeDialog extends Dialog {
	private ImageView qrCodeImage;
	private Context context;
	private Intent serviceIntent;
	
	/**
	 * 默认Dialog
	 * @param context
	 * @param theme
	 */
	public QrCodeDialog(Context context, int theme) {
		super(context, R.style.PushDialog);
		this.context = context;
		// The intent is built once here, so onCreate only has to start it.
		serviceIntent = new Intent(this.context, SearchHttpWebService.class);
	}

	/**
	 * 获取本机IP地址
	 */
	private static String getLocalIpAddress() {
		try {
			Enumeration<NetworkInterface> networkInterfaces = NetworkInterface
					.getNetworkInterfaces();
			while (networkInterfaces.hasMoreElements()) {
				NetworkInterface networkInterface = networkInterfaces
						.nextElement();
				for (Enumeration<InetAddress> enumIpAddress = networkInterface
						.getInetAddresses(); enumIpAddress.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddress.nextElement();
					if (!inetAddress.isLoopbackAddress()
							&& !inetAddress.isLinkLocalAddress()
							&& inetAddress.isSiteLocalAddress()) {
						return inetAddress.getHostAddress().toString();
					}
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_phone_search);
		qrCodeImage = (ImageView) findViewById(R.id.iv_qrcode);

		String ipAddress = getLocalIpAddress();
		// Without an address, no service is started and the image stays empty. The service is
		// started before encoding so that the page can be served once the code is scanned.
		if (!TextUtils.isEmpty(ipAddress)) {
			/*启动ＨttpServer*/
			context.startService(serviceIntent);
			String webAddress = "http://" + ipAddress + ":"
					+ StoreConfig.secondaryPort + "/";
			try {
				Bitmap bitmap = QrCodeEncoder.createQrCode(webAddress, 250);
				qrCodeImage.setImageBitmap(bitmap);
			} catch (WriterException e) {
				e.printStackTrace();
			}
		}
	}

}
