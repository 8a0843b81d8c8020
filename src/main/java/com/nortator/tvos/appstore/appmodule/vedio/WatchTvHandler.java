package com.nortator.tvos.appstore.appmodule.vedio;

import android.os.Handler;
import android.os.Message;

/**
 * Dispatches message codes 2001 to 2025, each to exactly one WatchTvFragment call. Any other code
 * is ignored. A new code needs its own case here, or its messages are silently dropped.
 */
final class WatchTvHandler extends Handler
{
     final WatchTvFragment fragment;

     WatchTvHandler(WatchTvFragment watchTvFragment)
     {
          // The no-argument constructor binds to the Looper of the creating thread, so it must be
          // built on a thread that has one. Messages then run on that thread.
          super();
          this.fragment = watchTvFragment;
     }

     @Override
     public final void handleMessage(Message msg)
     {
          super.handleMessage(msg);
          switch (msg.what)
          {
               case 2001:
                    WatchTvFragment.access$6600(fragment);
                    break;
               case 2002:
                    WatchTvFragment.access$6800(fragment);
                    break;
               case 2003:
                    WatchTvFragment.access$6900(fragment);
                    break;
               case 2004:
                    WatchTvFragment.access$7000(fragment);
                    break;
               case 2005:
                    WatchTvFragment.access$7100(fragment);
                    break;
               case 2006:
                    WatchTvFragment.access$7200(fragment);
                    break;
               case 2007:
                    WatchTvFragment.access$7300(fragment);
                    break;
               case 2008:
                    WatchTvFragment.access$7400(fragment);
                    break;
               case 2009:
                    WatchTvFragment.access$7500(fragment);
                    break;
               case 2010:
                    WatchTvFragment.access$7600(fragment);
                    break;
               case 2011:
                    WatchTvFragment.access$7700(fragment);
                    break;
               case 2012:
                    WatchTvFragment.access$7800(fragment);
                    break;
               case 2013:
                    WatchTvFragment.access$7900(fragment);
                    break;
               case 2014:
                    WatchTvFragment.access$8000(fragment);
                    break;
               case 2015:
                    WatchTvFragment.access$8100(fragment);
                    break;
               case 2016:
                    WatchTvFragment.access$8200(fragment);
                    break;
               case 2017:
                    WatchTvFragment.access$8300(fragment);
                    break;
               case 2018:
                    WatchTvFragment.access$8400(fragment);
                    break;
               case 2019:
                    WatchTvFragment.access$8500(fragment);
                    break;
               case 2020:
                    WatchTvFragment.access$8600(fragment);
                    break;
               case 2021:
                    WatchTvFragment.access$8700(fragment);
                    break;
               case 2022:
                    WatchTvFragment.access$8800(fragment);
                    break;
               case 2023:
                    WatchTvFragment.access$8900(fragment);
                    break;
               case 2024:
                    WatchTvFragment.access$9000(fragment);
                    break;
               case 2025:
                    WatchTvFragment.access$9100(fragment);
                    break;
               default:
                    break;
          }
     }

}
