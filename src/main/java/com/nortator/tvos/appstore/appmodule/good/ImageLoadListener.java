package com.nortator.tvos.appstore.appmodule.good;

import android.text.TextUtils;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.nortator.tvos.appstore.R;

/**
 * When a slot's animation ends, this loads that slot's real image, chosen by the animated view's
 * id, then fades the view. The image goes to the fragment's field for that slot.
 */
final class ImageLoadListener implements Animation.AnimationListener {
  final FineFragment fragment;
  final ImageView imageView;

  ImageLoadListener(FineFragment fineFragment, ImageView imageview) {
    fragment = fineFragment;
    imageView = imageview;
  }
  
  @Override
  public final void onAnimationEnd(Animation animation) {
    // A new slot needs a case here. Unknown ids load nothing but are still faded below.
    switch (imageView.getId()) {
      case R.id.imageView_left_1:
        // A null model or an empty URL skips loading and keeps the current image. Each group of
        // slots uses its own placeholder drawable.
        if (fragment.leftAppModel1 != null && !TextUtils.isEmpty(fragment.leftAppModel1.getImgUrl())) {
          fragment.leftImageView1.showImageWithPlaceholder(
            fragment.leftAppModel1.getImgUrl(),R.drawable.default_298_167);
        }
        break;
      case R.id.imageView_left_2:
        if (fragment.leftAppModel2 != null && !TextUtils.isEmpty(fragment.leftAppModel2.getImgUrl())) {
          fragment.leftImageView2.showImageWithPlaceholder(
            fragment.leftAppModel2.getImgUrl(),R.drawable.default_298_167);
        }
        break;
      case R.id.imageView_left_3:
        if (fragment.leftAppModel3 != null && !TextUtils.isEmpty(fragment.leftAppModel3.getImgUrl())) {
          fragment.leftImageView3.showImageWithPlaceholder(
            fragment.leftAppModel3.getImgUrl(),R.drawable.default_298_167);
        }
        break;
      case R.id.imageView_big_1:
        if (fragment.bigAppModel1 != null && !TextUtils.isEmpty(fragment.bigAppModel1.getImgUrl())) {
          fragment.bigImageView1.showImageWithPlaceholder(
            fragment.bigAppModel1.getImgUrl(),R.drawable.default_394_540);
        }
        break;
      case R.id.imageView_big_2:
        if (fragment.bigAppModel2 != null && !TextUtils.isEmpty(fragment.bigAppModel2.getImgUrl())) {
          fragment.bigImageView2.showImageWithPlaceholder(
            fragment.bigAppModel2.getImgUrl(), R.drawable.default_394_540);
        }
        break;
      case R.id.imageView_big_3:
        if (fragment.bigAppModel3 != null && !TextUtils.isEmpty(fragment.bigAppModel3.getImgUrl())) {
          fragment.bigImageView3.showImageWithPlaceholder(
            fragment.bigAppModel3.getImgUrl(),R.drawable.default_394_540);
        }
        break;
      case R.id.iv_bottom_1:
        if (fragment.bottomAppModel1 != null && !TextUtils.isEmpty(fragment.bottomAppModel1.getImgUrl())) {
          fragment.bottomImageView1.showImageWithPlaceholder(
            fragment.bottomAppModel1.getImgUrl(),R.drawable.default_500_250);
        }
        break;
      case R.id.iv_bottom_2:
        if (fragment.bottomAppModel2 != null && !TextUtils.isEmpty(fragment.bottomAppModel2.getImgUrl())) {
          fragment.bottomImageView2.showImageWithPlaceholder(
            fragment.bottomAppModel2.getImgUrl(),R.drawable.default_500_250);
        }
        break;
      case R.id.iv_bottom_3:
        if (fragment.bottomAppModel3 != null && !TextUtils.isEmpty(fragment.bottomAppModel3.getImgUrl())) {
          fragment.bottomImageView3.showImageWithPlaceholder(
            fragment.bottomAppModel3.getImgUrl(),R.drawable.default_500_250);
        }
        break;
      // The bottom posters use getImgUrlCut, not getImgUrl.
      case R.id.aiv_bottom_1: // 底部4图
        if (fragment.bottomPosterModel1 != null && !TextUtils.isEmpty(fragment.bottomPosterModel1.getImgUrlCut())) {
          fragment.bottomPoster1.showImageWithPlaceholder(
            fragment.bottomPosterModel1.getImgUrlCut(),R.drawable.default_205_115);
        }
        break;
      case R.id.aiv_bottom_2:
        if (fragment.bottomPosterModel2 != null && !TextUtils.isEmpty(fragment.bottomPosterModel2.getImgUrlCut())) {
          fragment.bottomPoster2.showImageWithPlaceholder(
            fragment.bottomPosterModel2.getImgUrlCut(),R.drawable.default_205_115);
        }
        break;
      case R.id.aiv_bottom_3:
        if (fragment.bottomPosterModel3 != null && !TextUtils.isEmpty(fragment.bottomPosterModel3.getImgUrlCut())) {
          fragment.bottomPoster3.showImageWithPlaceholder(
            fragment.bottomPosterModel3.getImgUrlCut(), R.drawable.default_205_115);
        }
        break;
      case R.id.aiv_bottom_4:
        if (fragment.bottomPosterModel4 != null && !TextUtils.isEmpty(fragment.bottomPosterModel4.getImgUrlCut())) {
          fragment.bottomPoster4.showImageWithPlaceholder(
            fragment.bottomPosterModel4.getImgUrlCut(), R.drawable.default_205_115);
        }
        break;
      default:
        break;
    }
    // Runs for every id, whether or not an image was loaded.
    fragment.fadeOutView(imageView);
  }

  @Override
  public final void onAnimationRepeat(Animation animation) {
  }

  @Override
  public final void onAnimationStart(Animation animation) {
  }
}
