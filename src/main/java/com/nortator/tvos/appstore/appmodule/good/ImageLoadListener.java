/*
 * Animation listener tied to one image view of FineFragment. When the animation ends it uses the
 * view's id to pick the model behind that slot. If that model has a non-empty image URL, it loads
 * the URL into the slot's view with a placeholder sized for the slot, then calls fadeInView. Left,
 * big and bottom slots use getImgUrl, while the four film posters use getImgUrlCut. Start and
 * repeat events are ignored.
 */
package com.nortator.tvos.appstore.appmodule.good;

import android.text.TextUtils;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.nortator.tvos.appstore.R;

final class ImageLoadListener implements Animation.AnimationListener {
  final FineFragment fragment;
  final ImageView imageView;

  /**
   * imageView is the view whose animation this listener watches; its id selects the slot.
   */
  ImageLoadListener(FineFragment fineFragment, ImageView imageview) {
    fragment = fineFragment;
    imageView = imageview;
  }
  
  @Override
  public final void onAnimationEnd(Animation animation) {
    // The load goes to the fragment's field for the slot, not to imageView itself, so each id must
    // match the field it is paired with.
    switch (imageView.getId()) {
      case R.id.imageView_left_1:
        // A null model or an empty URL skips the load and leaves the view as it is; fadeInView
        // still runs.
        if (fragment.leftModel1 != null && !TextUtils.isEmpty(fragment.leftModel1.getImgUrl())) {
          fragment.leftImageView1.showImageWithPlaceholder(
            fragment.leftModel1.getImgUrl(),R.drawable.default_298_167);
        }
        break;
      case R.id.imageView_left_2:
        if (fragment.leftModel2 != null && !TextUtils.isEmpty(fragment.leftModel2.getImgUrl())) {
          fragment.leftImageView2.showImageWithPlaceholder(
            fragment.leftModel2.getImgUrl(),R.drawable.default_298_167);
        }
        break;
      case R.id.imageView_left_3:
        if (fragment.leftModel3 != null && !TextUtils.isEmpty(fragment.leftModel3.getImgUrl())) {
          fragment.leftImageView3.showImageWithPlaceholder(
            fragment.leftModel3.getImgUrl(),R.drawable.default_298_167);
        }
        break;
      // Big slots pass default_394_540 as placeholder instead of the left slots' default_298_167.
      case R.id.imageView_big_1:
        if (fragment.bigModel1 != null && !TextUtils.isEmpty(fragment.bigModel1.getImgUrl())) {
          fragment.bigImageView1.showImageWithPlaceholder(
            fragment.bigModel1.getImgUrl(),R.drawable.default_394_540);
        }
        break;
      case R.id.imageView_big_2:
        if (fragment.bigModel2 != null && !TextUtils.isEmpty(fragment.bigModel2.getImgUrl())) {
          fragment.bigImageView2.showImageWithPlaceholder(
            fragment.bigModel2.getImgUrl(), R.drawable.default_394_540);
        }
        break;
      case R.id.imageView_big_3:
        if (fragment.bigModel3 != null && !TextUtils.isEmpty(fragment.bigModel3.getImgUrl())) {
          fragment.bigImageView3.showImageWithPlaceholder(
            fragment.bigModel3.getImgUrl(),R.drawable.default_394_540);
        }
        break;
      // The three bottom banners follow the same rule and pass default_500_250.
      case R.id.iv_bottom_1:
        if (fragment.bottomModel1 != null && !TextUtils.isEmpty(fragment.bottomModel1.getImgUrl())) {
          fragment.bottomImageView1.showImageWithPlaceholder(
            fragment.bottomModel1.getImgUrl(),R.drawable.default_500_250);
        }
        break;
      case R.id.iv_bottom_2:
        if (fragment.bottomModel2 != null && !TextUtils.isEmpty(fragment.bottomModel2.getImgUrl())) {
          fragment.bottomImageView2.showImageWithPlaceholder(
            fragment.bottomModel2.getImgUrl(),R.drawable.default_500_250);
        }
        break;
      case R.id.iv_bottom_3:
        if (fragment.bottomModel3 != null && !TextUtils.isEmpty(fragment.bottomModel3.getImgUrl())) {
          fragment.bottomImageView3.showImageWithPlaceholder(
            fragment.bottomModel3.getImgUrl(),R.drawable.default_500_250);
        }
        break;
      // Film models read getImgUrlCut and pass default_205_115; filmModel n goes to bottomPoster
      // n.
      case R.id.aiv_bottom_1: // 底部4图
        if (fragment.filmModel1 != null && !TextUtils.isEmpty(fragment.filmModel1.getImgUrlCut())) {
          fragment.bottomPoster1.showImageWithPlaceholder(
            fragment.filmModel1.getImgUrlCut(),R.drawable.default_205_115);
        }
        break;
      case R.id.aiv_bottom_2:
        if (fragment.filmModel2 != null && !TextUtils.isEmpty(fragment.filmModel2.getImgUrlCut())) {
          fragment.bottomPoster2.showImageWithPlaceholder(
            fragment.filmModel2.getImgUrlCut(),R.drawable.default_205_115);
        }
        break;
      case R.id.aiv_bottom_3:
        if (fragment.filmModel3 != null && !TextUtils.isEmpty(fragment.filmModel3.getImgUrlCut())) {
          fragment.bottomPoster3.showImageWithPlaceholder(
            fragment.filmModel3.getImgUrlCut(), R.drawable.default_205_115);
        }
        break;
      case R.id.aiv_bottom_4:
        if (fragment.filmModel4 != null && !TextUtils.isEmpty(fragment.filmModel4.getImgUrlCut())) {
          fragment.bottomPoster4.showImageWithPlaceholder(
            fragment.filmModel4.getImgUrlCut(), R.drawable.default_205_115);
        }
        break;
      default:
        break;
    }
    // The fade-in runs for every id, including ids outside these thirteen cases and slots whose
    // load was skipped.
    fragment.fadeInView(imageView);
  }

  @Override
  public final void onAnimationRepeat(Animation animation) {
  }

  @Override
  public final void onAnimationStart(Animation animation) {
  }
}
