/*
 * Shows a swipeable full-screen preview of a list of images. Callers build the launch intent with
 * getIntent, which carries the start index, the image strings and an imageType flag. onCreate
 * reads these extras, and the list goes into shared static storage in ImageGlobal, which the pager
 * adapter reads for its count and items. The adapter recycles PinchImageView instances through a
 * local LinkedList: destroyed pages are pushed onto it and new pages pop from it. Each page is
 * filled by loadImage according to imageType.
 */
package com.syvero.toongine.nativeapi.common.previewImage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.adapter.R;
import com.syvero.toon.core.utils.imageloader.core.DisplayImageOptions;
import com.syvero.toongine.nativeapi.common.previewImage.images.ImageSource;
import com.syvero.toongine.utils.FileHelper;

import java.util.ArrayList;
import java.util.LinkedList;

public class PreviewImgActivity extends AppCompatActivity {

    /**
     * Selects how loadImage fills a page: 0 loads through the image loader and 1 decodes the
     * string as base64. Any other value leaves the view unfilled.
     */
    private int imageType=0;
    private int current = 0;


    public static Intent getIntent(Activity context, int current, ArrayList<String> images,int imageType) {
        Intent intent = new Intent(context, PreviewImgActivity.class);
        intent.putExtra("current", current);
        intent.putStringArrayListExtra("images", images);
        intent.putExtra("imageType",imageType);
        return intent;
    }

    /**
     * Sets neither "current" nor "imageType", so getExtra falls back to 0 for both: the pager
     * opens on the first image and uses the image loader.
     */
    public static Intent getIntent(Activity context, ArrayList<String> images) {
        Intent intent = new Intent(context, PreviewImgActivity.class);
        intent.putStringArrayListExtra("images", images);
        return intent;
    }

    private void getExtra() {
        Intent intent = getIntent();
        current = intent.getIntExtra("current", 0);
        imageType = intent.getIntExtra("imageType",0);
        // The list is kept in ImageGlobal rather than in a field; getCount and getImage read it
        // back from there. This is why getExtra runs before setAdapter.
        ImageGlobal.setImages(intent.getStringArrayListExtra("images"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_img);
        getExtra();
        // 存储已NEW未销毁的图片控件
        final LinkedList<PinchImageView> viewCache = new LinkedList<PinchImageView>();

        // 使用其他图片加载工具需要修改这里！
        final DisplayImageOptions thumbOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).cacheInMemory(true).build();
        final DisplayImageOptions noneOptions = new DisplayImageOptions.Builder().build();
        // 显示图片的ViewPager
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager_photogrid);
        // 设置adapter
        viewPager.setAdapter(new PagerAdapter() {
            // adapter需要显示的item数量
            @Override
            public int getCount() {
                return ImageGlobal.getTestImagesCount();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the view itself as the page key, so identity comparison
                // is enough.
                return view == object;
            }

            // 这里进行图片的初始化，即滚动中又一新的图片显示出来则会调用这里
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // 先检查有没有已NEW未销毁的实例
                PinchImageView piv;
                // A cached view is reused after reset(), and a new one is created only when the
                // cache is empty.
                if (viewCache.size() > 0) {
                    piv = viewCache.remove();
                    piv.reset();
                } else {
                    piv = new PinchImageView(PreviewImgActivity.this);
                }
                // 加载图片
                loadImage(position, piv, thumbOptions);
                // 添加到ViewPager
                container.addView(piv);
                return piv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                PinchImageView piv = (PinchImageView) object;
                container.removeView(piv);
                // Removed pages are kept for the next instantiateItem instead of being discarded.
                viewCache.add(piv);
            }

            @Override
            public void setPrimaryItem(ViewGroup container, int position, Object object) {
                PinchImageView piv = (PinchImageView) object;
                // ViewPager calls setPrimaryItem for the current page on each update, so the
                // current image is loaded again every time.
                loadImage(position, piv, thumbOptions);
            }
        });
        // 普通viewpager设置当前为第几项
        viewPager.setCurrentItem(current, false);
    }

    private void loadImage(int position, PinchImageView piv, DisplayImageOptions thumbOptions) {
        // Both branches request a 100×100 thumb of the source at this position.
        ImageSource imageSource = ImageGlobal.getImage(position);
        switch (imageType){
            case 0:
                ImageGlobal.getImageLoader(getApplicationContext()).
                        displayImage
                                (imageSource.getThumb(100, 100).source, piv, thumbOptions);
                break;
            case 1:
                // Here the source string is treated as base64 image data and set directly as a
                // bitmap, bypassing the image loader.
                piv.setImageBitmap(FileHelper.base64ToBitmap(imageSource.getThumb(100, 100).source));
                break;

        }
    }
}
