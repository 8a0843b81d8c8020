package com.nortator.tvos.appstore.application.util;

import com.facebook.imagepipeline.decoder.ProgressiveJpegConfig;
import com.facebook.imagepipeline.image.ImmutableQualityInfo;
import com.facebook.imagepipeline.image.QualityInfo;

/**
 * Progressive JPEG configuration that decodes every scan and treats the image as good enough from the third scan on.
 */

final class DefaultProgressiveJpegConfig implements ProgressiveJpegConfig {



    static final int NUM_OF_SCANS = 3;



    @Override
    public QualityInfo getQualityInfo(int i) {

        // Scans 3 and later count as good enough; no scan is marked full quality.
        boolean isGoodEnough = i >= NUM_OF_SCANS;

        return ImmutableQualityInfo.of(i, isGoodEnough, false);

    }



    @Override

    public int getNextScanNumberToDecode(int i) {

        // Asks for every scan in turn, skipping none.
        return i + 1;

    }

}
