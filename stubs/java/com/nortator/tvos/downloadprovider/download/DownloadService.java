// Stand-in for the TV's download provider (com.nortator.tvos.downloadprovider): the provider's
// service that the store starts on launch. Here the provider (DownloadProvider) runs its transfers
// itself as soon as a request is queued, so the service only has to be startable.
package com.nortator.tvos.downloadprovider.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DownloadService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
