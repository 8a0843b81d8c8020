/*
 * Turns message codes into WatchTvFragment updates on the looper of the creating thread, one
 * static fragment method per code. 2001 binds home data; 2002–2004 update function banners 1–3,
 * 2005–2008 bottom banners 1–4, 2009–2013 film banners 1–5, 2014–2018 drama banners 1–5, and
 * 2019–2024 right banners 1–6; 2025 clears images. Any other code does nothing.
 */
package com.nortator.tvos.appstore.appmodule.vedio;

import android.os.Handler;
import android.os.Message;

final class WatchTvHandler extends Handler
{
     final WatchTvFragment fragment;

     WatchTvHandler(WatchTvFragment watchTvFragment)
     {
          super();
          this.fragment = watchTvFragment;
     }

     @Override
     public final void handleMessage(Message msg)
     {
          super.handleMessage(msg);
          switch (msg.what)
          {
               // Each code calls exactly one fragment method, so a sender chooses which update
               // runs by the code alone.
               case 2001:
                    WatchTvFragment.bindHomeData(fragment);
                    break;
               case 2002:
                    WatchTvFragment.updateFunctionBanner1(fragment);
                    break;
               case 2003:
                    WatchTvFragment.updateFunctionBanner2(fragment);
                    break;
               case 2004:
                    WatchTvFragment.updateFunctionBanner3(fragment);
                    break;
               // The codes run on without gaps, e.g. 2010 is the second film banner and 2018 the
               // fifth drama banner.
               case 2005:
                    WatchTvFragment.updateBottomBanner1(fragment);
                    break;
               case 2006:
                    WatchTvFragment.updateBottomBanner2(fragment);
                    break;
               case 2007:
                    WatchTvFragment.updateBottomBanner3(fragment);
                    break;
               case 2008:
                    WatchTvFragment.updateBottomBanner4(fragment);
                    break;
               case 2009:
                    WatchTvFragment.updateFilmBanner1(fragment);
                    break;
               case 2010:
                    WatchTvFragment.updateFilmBanner2(fragment);
                    break;
               case 2011:
                    WatchTvFragment.updateFilmBanner3(fragment);
                    break;
               case 2012:
                    WatchTvFragment.updateFilmBanner4(fragment);
                    break;
               case 2013:
                    WatchTvFragment.updateFilmBanner5(fragment);
                    break;
               case 2014:
                    WatchTvFragment.updateDramaBanner1(fragment);
                    break;
               case 2015:
                    WatchTvFragment.updateDramaBanner2(fragment);
                    break;
               case 2016:
                    WatchTvFragment.updateDramaBanner3(fragment);
                    break;
               case 2017:
                    WatchTvFragment.updateDramaBanner4(fragment);
                    break;
               case 2018:
                    WatchTvFragment.updateDramaBanner5(fragment);
                    break;
               case 2019:
                    WatchTvFragment.updateRightBanner1(fragment);
                    break;
               case 2020:
                    WatchTvFragment.updateRightBanner2(fragment);
                    break;
               case 2021:
                    WatchTvFragment.updateRightBanner3(fragment);
                    break;
               case 2022:
                    WatchTvFragment.updateRightBanner4(fragment);
                    break;
               case 2023:
                    WatchTvFragment.updateRightBanner5(fragment);
                    break;
               case 2024:
                    WatchTvFragment.updateRightBanner6(fragment);
                    break;
               case 2025:
                    WatchTvFragment.clearImages(fragment);
                    break;
               // Unknown codes are ignored; the base Handler.handleMessage called before the
               // switch does nothing itself.
               default:
                    break;
          }
     }

}
