/*
 * Full-screen dialog that shows one picture at a time from a string array, with a "current/total"
 * counter. onCreate loads the starting picture. Left and right D-pad presses move currentIndex,
 * clamp it to the array, then reload the image and the counter. dismiss clears the image before
 * closing.
 */
package com.nortator.tvos.appstore.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.nortator.tvos.appstore.R;

/**
 *
 *图片浏览界面
 */
public final class PictureBrowserDialog extends Dialog{

    //图片数组
    private String[] pictures = null;
    /**
     * Set only in onCreate from pictures.length; it stays 0 if the array is null or empty.
     */
    private int total;

    //当前位置
    private int currentIndex;

    private TextView numberText = null;

    //图片控件
    private AsyncImageView imageView = null;

    private Context context;

    /**
     * currentIndex is stored unchecked; onCreate loads a picture only when the index is below the
     * array length.
     */
    public PictureBrowserDialog(Context context, String[] pictures,int currentIndex) {
        super(context, R.style.Dialog_Fullscreen);
        this.context = context;
        this.pictures = pictures;
        this.currentIndex = currentIndex;
    }

    @Override
    public final void dismiss() {
        // imageView is null if onCreate never ran. Clearing the drawable drops the view's
        // reference to the image before the dialog closes.
        if (imageView != null) {
            imageView.setImageDrawable(null);
        }
        Runtime.getRuntime().gc();
        super.dismiss();
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_browser);

        imageView = (AsyncImageView) findViewById(R.id.img_pic);
        numberText = (TextView) findViewById(R.id.text_num);

        if(pictures != null && pictures.length > 0){
            total = pictures.length;
            // The counter is 1-based: index 0 of 5 shows "1/5".
            numberText.setText((currentIndex + 1) + "/" + total);
            // A start index at or past the end shows the counter but no picture.
            if(pictures.length > currentIndex){
                imageView.showWebpImage(pictures[currentIndex]);
            }
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode)
            {
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    currentIndex++;
                    // Clamp at the last picture: with 3 pictures, a right press at index 2 leaves
                    // it at 2 and reloads that picture.
                    if(pictures != null && currentIndex >= pictures.length){
                        currentIndex = pictures.length - 1;
                    }

                    if(pictures != null && pictures.length > 0){
                        // This guard keeps an index that stayed negative from the constructor from
                        // reaching the array.
                        if(currentIndex >= 0 && currentIndex < pictures.length){
                            imageView.showWebpImage(pictures[currentIndex]);
                            numberText.setText((currentIndex + 1) + "/" + total);
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    currentIndex--;
                    // Clamp at the first picture, so a left press at index 0 reloads picture 0.
                    if(currentIndex < 0){
                        currentIndex = 0;
                    }

                    if(pictures != null && pictures.length > 0){
                        if(currentIndex >= 0 && currentIndex < pictures.length){
                            imageView.showWebpImage(pictures[currentIndex]);
                            numberText.setText((currentIndex + 1) + "/" + total);
                        }
                    }
                    break;
            }
        }
        // Keys are not consumed here; every press also goes to the Dialog's default handling, so
        // keys such as BACK keep their usual behaviour.
        return super.onKeyDown(keyCode, event);
    }

}
