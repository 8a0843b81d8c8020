/*
 * Loads an image from a path string into a Fresco drawee, choosing the route by the path's ending:
 * .gif paths get auto-playing animation, .webp paths get an AnimatedImageListener, and other paths
 * get corner rounding and a progressive image request. All routes reuse one hierarchyBuilder, so a
 * placeholder, focus point or rounding set by one load stays in the builder for later loads on the
 * same view. The public show methods only resolve a placeholder and route into loadImage or the
 * three-argument loadWebpImage, and every one of them returns true. A separate DraweeHolder is
 * attached and detached in step with the view's window lifecycle.
 */
package com.nortator.tvos.appstore.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.nortator.tvos.appstore.AndroidApplication;
import com.nortator.tvos.appstore.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.DraweeHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.HashSet;
import java.util.Set;

public class AsyncImageView extends SimpleDraweeView {

    /**
     * Static, so each instance's init overwrites it with the dp_7 dimension and all views share
     * the last value read.
     */
    private static int cornerRadius = 50;
    /**
     * Scale types that get bitmap rounding in loadImage; any other type gets overlay rounding.
     */
    private static final Set<ScalingUtils.ScaleType> centerScaleTypes;

    static {
        centerScaleTypes = new HashSet<>();
        centerScaleTypes.add(ScalingUtils.ScaleType.CENTER_CROP);
        centerScaleTypes.add(ScalingUtils.ScaleType.CENTER);
        centerScaleTypes.add(ScalingUtils.ScaleType.FOCUS_CROP);
    }

    /**
     * Rounds the decoded bitmap itself.
     */
    private RoundingParams bitmapRounding;
    /**
     * Rounds by painting the corners white over the image rather than clipping the bitmap.
     */
    private RoundingParams overlayRounding;
    /**
     * Shared across every load: each load changes some settings on it and then builds a fresh
     * hierarchy from it.
     */
    private GenericDraweeHierarchyBuilder hierarchyBuilder;
    private DraweeHolder<GenericDraweeHierarchy> holder;

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AsyncImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        cornerRadius = getResources().getDimensionPixelOffset(R.dimen.dp_7);
        bitmapRounding = RoundingParams.fromCornersRadius(cornerRadius).setRoundingMethod(RoundingParams.RoundingMethod.BITMAP_ONLY);
        overlayRounding = RoundingParams.fromCornersRadius(cornerRadius).setRoundingMethod(RoundingParams.RoundingMethod.OVERLAY_COLOR).setOverlayColor(Color.WHITE);
        hierarchyBuilder = new GenericDraweeHierarchyBuilder(getResources());
        holder = DraweeHolder.create(hierarchyBuilder.build(), AndroidApplication.instance);
    }

    /**
     * A placeholder is set only when one is given, so otherwise the earlier one stays. An empty
     * path sets a null controller and clears the image; auto-play starts the animation as soon as
     * the frames arrive.
     */
    private boolean loadGifImage(@NonNull String path, Drawable placeholder) {
        if (placeholder != null) {
            hierarchyBuilder.setPlaceholderImage(placeholder, ScalingUtils.ScaleType.CENTER_CROP);
        }
        hierarchyBuilder.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        setHierarchy(hierarchyBuilder.build());
        if (path != null) {
            setController(TextUtils.isEmpty(path) ? null : Fresco.newDraweeControllerBuilder().setUri(Uri.parse(path))
                    .setAutoPlayAnimations(true)
                    .build());
        }
        return true;
    }

    /**
     * A null or empty path leaves the view as it was and still returns true; .gif and .webp
     * endings are handed off before any rounding is applied.
     */
    private boolean loadImage(@NonNull String path, Drawable placeholder, BaseControllerListener listener) {
        if (!TextUtils.isEmpty(path) && path != null) {
            if (path.endsWith(".gif")) {
                return loadGifImage(path, placeholder);
            }
            if (path.endsWith(".webp")) {
                return loadWebpImage(path, placeholder);
            }
            // Read before the scale type is reset to CENTER_CROP below, so it holds what the
            // builder kept from the previous load or its default.
            final ScalingUtils.ScaleType scaleType = hierarchyBuilder.getActualImageScaleType();
            if (scaleType == ScalingUtils.ScaleType.FOCUS_CROP) {
                // FOCUS_CROP needs a focus point; (0.5, 0.5) keeps the crop centred.
                hierarchyBuilder.setActualImageFocusPoint(new PointF(0.5f, 0.5f));
            }
            hierarchyBuilder.setRoundingParams(null);
            // Example: CENTER_CROP is in the set, so the bitmap is rounded; FIT_CENTER is not, so
            // white corners are painted instead.
            if (centerScaleTypes.contains(scaleType)) {
                hierarchyBuilder.setRoundingParams(bitmapRounding);
            } else {
                hierarchyBuilder.setRoundingParams(overlayRounding);
            }
            if (placeholder != null) {
                hierarchyBuilder.setPlaceholderImage(placeholder, ScalingUtils.ScaleType.CENTER_CROP);
            }
            hierarchyBuilder.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            setHierarchy(hierarchyBuilder.build());
            if (path != null) {
                // Progressive rendering lets a progressive JPEG show its low-resolution passes
                // before the full image arrives.
                ImageRequest request = ImageRequestBuilder
                        .newBuilderWithSource(Uri.parse(path))
                        .setProgressiveRenderingEnabled(true)
                        .build();
                // Passing the current controller lets Fresco reuse it rather than build a new one
                // for each path.
                setController(Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request)
                        .setOldController(getController())
                        .build());
            }
        }
        return true;
    }

    /**
     * Unlike the GIF route, which relies on auto-play, this route hands the view to an
     * AnimatedImageListener. An empty path clears the image with a null controller.
     */
    private boolean loadWebpImage(@NonNull String path, Drawable placeholder) {
        if (placeholder != null) {
            hierarchyBuilder.setPlaceholderImage(placeholder, ScalingUtils.ScaleType.CENTER_CROP);
        }
        hierarchyBuilder.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        setHierarchy(hierarchyBuilder.build());
        if (path != null) {
            setController(TextUtils.isEmpty(path) ? null : Fresco.newDraweeControllerBuilder().setUri(Uri.parse(path))
                    .setControllerListener(new AnimatedImageListener(this))
                    .build());
        }
        return true;
    }

    /**
     * Dispatches the same way as loadImage, with two differences: only a null path is skipped, and
     * the rounding params are not touched, so the previous load's rounding stays in effect.
     */
    private boolean loadWebpImage(@NonNull String path, Drawable placeholder, BaseControllerListener listener) {
        if (path != null) {
            if (path.endsWith(".gif")) {
                return loadGifImage(path, placeholder);
            }
            if (path.endsWith(".webp")) {
                return loadWebpImage(path, placeholder);
            }
            final ScalingUtils.ScaleType scaleType = hierarchyBuilder.getActualImageScaleType();
            if (scaleType == ScalingUtils.ScaleType.FOCUS_CROP) {
                hierarchyBuilder.setActualImageFocusPoint(new PointF(0.5f, 0.5f));
            }
            if (placeholder != null) {
                hierarchyBuilder.setPlaceholderImage(placeholder, ScalingUtils.ScaleType.CENTER_CROP);
            }
            hierarchyBuilder.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            setHierarchy(hierarchyBuilder.build());
            if (path != null) {
                ImageRequest request = ImageRequestBuilder
                        .newBuilderWithSource(Uri.parse(path))
                        .setProgressiveRenderingEnabled(true)
                        .build();
                setController(Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request)
                        .setOldController(getController())
                        .build());
            }
        }
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The extra holder follows the view's attach state; a temporary detach, such as during
        // list recycling, detaches it as well.
        holder.onAttach();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        holder.onDetach();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        holder.onAttach();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        holder.onDetach();
    }

    public final boolean resetImage(Uri paramUri, @Nullable Object paramObject) {
        // Both arguments are ignored. A controller with a null URI replaces the current one, which
        // clears the shown image while the old controller is handed over for reuse.
        setController(Fresco.newDraweeControllerBuilder().setCallerContext(null).setUri((Uri) null).setOldController(getController()).build());
        return true;
    }

    public final boolean showImage(String path) {
        return loadImage(path, null, null);
    }

    public final boolean showImageWithPlaceholder(String path, int placeholder) {
        // placeholder is a drawable resource id and is resolved here before loading.
        return loadImage(path, (Drawable) getResources().getDrawable(placeholder), null);
    }

    /**
     * Routes through the three-argument loadWebpImage, so a path ending in .gif or .webp still
     * takes the matching route.
     */
    public final boolean showWebpImage(String path) {
        return loadWebpImage(path, null, null);
    }

    public final boolean showWebpImageWithPlaceholder(String path, int placeholder) {
        return loadWebpImage(path, (Drawable) getResources().getDrawable(placeholder), null);
    }

}
