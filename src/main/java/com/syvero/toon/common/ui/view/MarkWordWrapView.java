/*
 * Lays out comma-separated labels as wrapping rows of rounded tag views inside this vertical
 * container. showText defers the layout to the UI thread, and showView then measures each label
 * with the tag's Paint and fills horizontal rows until the remaining width runs out. newLine and
 * newTextView build each row and tag from the fields set through the setters, so setters only
 * affect later showText calls.
 */
package com.syvero.toon.common.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.customconfigs.ChangeUIUtils;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.view.R;

public class MarkWordWrapView extends LinearLayout {
    /**
     * Background colours that tags cycle through in order; colorIndex wraps back to 0 at the end
     * of the array.
     */
    private int[] labelBg = {getResources().getColor(R.color.c20), getResources().getColor(R.color.c20)};
    private int colorIndex = 0; //颜色角标
    /**
     * -1 means no row limit.
     */
    private int lines = -1; //设置显示行数
    private boolean isChangeColor = true; //是否改变颜色
    private int background = -1; //改变item背景(传int类型资源id)
    private int layoutGravity = Gravity.LEFT;
    private int mTextColor = -1; //设置字体颜色
    private int mTextSize = -1; //设置字体大小(dp)

    public MarkWordWrapView(Context context ,AttributeSet attr) {
        super(context, attr);
    }

    public MarkWordWrapView(Context context) {
        this(context, null);
    }

    /**
     * 显示文字
     */
    public void showText(final String text) {
        // showView draws nothing while the measured width is 0, so the call sleeps 200 ms on a
        // pool thread to give layout time to set a width. The context must be an Activity for the
        // cast.
        if (!TextUtils.isEmpty(text)) {
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    SystemClock.sleep(200);
                    ((Activity)getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showView(text);
                        }
                    });
                }
            });
        }
    }

    private void showView(String text) {
        removeAllViews();
        int currentLines = 0;
        // Empty fields between commas become empty tags, while trailing empty fields are dropped;
        // a lone "," yields length 0 and nothing is shown.
        String[] interests = text.split(",");
        int size = interests.length;
        if(size == 0){
            return;
        }
        int remainWidth = getMeasuredWidth();
        if(remainWidth == 0){
            return;
        }
        int tempWidth = remainWidth; //获取能够占用的最大长度
        TextView tvItems = newTextView(); //通过context布局来获取样式,依靠父布局LinearLayout控制上下的间距
        Paint paint = tvItems.getPaint(); //用于按字号测量文字长度
        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int h_margins = ScreenUtil.dp2px(5);
        tvParams.setMargins(0,ScreenUtil.dp2px(8),h_margins,
                ScreenUtil.dp2px(7));
        LinearLayout line = newLine(remainWidth); //新建一行
        for (int x = 0; x < size; x++) {
            float h_padding = ScreenUtil.dp2px(20);
            float itemWidth = paint.measureText(interests[x]) + h_padding ; //获取当前文字长度
            int margin = ScreenUtil.dp2px(5);
            // Example with a 300 px width, dp2px(5) = 10 and a padding of 40: a 60 px text gives
            // 300 - 100 - 10 = 190, which is above 10, so it fits. A following 150 px text gives
            // 190 - 190 - 10 = -10, so it wraps.
            tempWidth = (int) (tempWidth - itemWidth + 0.5f) - margin; //减去标签布局的长度
            if (tempWidth > ScreenUtil.dp2px(5)) {
                tvItems.setText(interests[x]);
                line.addView(tvItems ,tvParams);
                tvItems = newTextView();
            } else {
                currentLines++;
                // currentLines counts finished rows. With lines = 2, the second overflow breaks
                // here and the trailing addView still adds row two, so exactly two rows show and
                // later labels are dropped.
                if(lines != -1 && currentLines >= lines){
                    break;
                }
                addView(line);
                itemWidth = paint.measureText(interests[x]) + h_padding; //获取当前文字长度
                // A fresh row's budget starts from the full width minus this first item and its
                // margin.
                tempWidth = (int) (remainWidth - itemWidth + 0.5f) - ScreenUtil.dp2px(5);
                line = newLine(remainWidth);
                tvItems.setText(interests[x]);
                line.addView(tvItems, tvParams);
                tvItems = newTextView();
            }
        }
        addView(line);
    }

    /*** 创建新的一行 */
    private LinearLayout newLine(int width) {
        // Each row is fixed to the container's measured width so that layoutGravity can align its
        // tags within it.
        LinearLayout line = new LinearLayout(getContext());
        line.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params = new LayoutParams(
                width, LayoutParams.WRAP_CONTENT);
        line.setLayoutParams(params);
        line.setGravity(layoutGravity);
        return line;
    }

    /*** 一个标签样式 */
    private TextView newTextView() {
        TextView textView = (TextView) View.inflate(getContext(),
                R.layout.item_word_wrap, null);
        if(background != -1){
            textView.setBackgroundResource(background);
        }
        if(mTextColor != -1){
            textView.setTextColor(mTextColor);
        }
        if(mTextSize != -1){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,mTextSize);
        }
        // The inflated layout's background must be a GradientDrawable, including after
        // setBackground, or this cast fails.
        GradientDrawable myGrad = (GradientDrawable) textView.getBackground();
        if (isChangeColor && labelBg != null) {
            if (colorIndex >= labelBg.length) {
                colorIndex = 0;
            }
            // Each created tag advances the colour index, so consecutive tags alternate through
            // labelBg.
            myGrad.setColor(labelBg[colorIndex++]);
        }else{
            // Used when colour cycling is off or setLabelBg was given null.
            myGrad.setColor(Color.WHITE);
        }
        // Theme overrides run last, after the local text colour and size are applied.
        ChangeUIUtils.getInstance().changeUI(textView,"3_0_text_color_color","3_0_text_font_font");
        return textView;
    }

    public void setChangeColor(boolean changeColor){
        isChangeColor = changeColor;
    }

    public void setBackground(int background) {
        this.background = background;
    }

    public void setLines(int lines) {
        // Zero or negative values reset to unlimited.
        this.lines = lines <= 0? -1 : lines;
    }

    public void setLabelBg(int[] colorBg){
        this.labelBg = colorBg;
    }

    public void setLayoutGravity(int layoutGravity){
        this.layoutGravity = layoutGravity;
    }

    public void setItemTextColor(int textColor){
        mTextColor = textColor;
    }

    public void setItemTextSize(int textSize){
        // Size is applied in dp units.
        mTextSize = textSize;
    }
}
