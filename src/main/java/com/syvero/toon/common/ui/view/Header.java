package com.syvero.toon.common.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;

/**
 * The title bar on top of a screen: back button, title, and at most a left button, a right text
 * button and right-hand icons. Built with {@link Builder} into the container the screen hands to
 * onCreateHeader; the optional views are null here until the builder has set them.
 */
public class Header {

    private View mView;
    private TextView mTitleView;
    private View mBackButton;
    private TextView mRightButton;
    private ImageView mNormalView;
    private ImageView mIconView;

    private Header() {
    }

    public View getView() {
        return mView;
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public View getBackButton() {
        return mBackButton;
    }

    public TextView getRightButton() {
        return mRightButton;
    }

    public ImageView getNormalView() {
        return mNormalView;
    }

    public ImageView getIconView() {
        return mIconView;
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    /**
     * Enables or disables the right text button, if there is one.
     */
    public void setRightBtnEnable(boolean enable) {
        if (mRightButton != null) {
            mRightButton.setEnabled(enable);
        }
    }

    public void hideHeader() {
        mView.setVisibility(View.GONE);
    }

    /**
     * Puts the header's views into the given container and fills them in.
     */
    public static class Builder {

        private final Context mContext;
        private final Header mHeader = new Header();

        public Builder(Context context, RelativeLayout container) {
            mContext = context;
            View view = LayoutInflater.from(context).inflate(R.layout.common_header, container, false);
            if (container != null) {
                container.addView(view);
            }
            mHeader.mView = view;
            mHeader.mTitleView = (TextView) view.findViewById(R.id.header_title);
        }

        public Builder setTitle(String title) {
            mHeader.mTitleView.setText(title);
            return this;
        }

        public Builder setTitle(int titleId) {
            return setTitle(mContext.getString(titleId));
        }

        public Builder setBackButton(View.OnClickListener listener) {
            ImageView back = (ImageView) mHeader.mView.findViewById(R.id.header_back);
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(listener);
            mHeader.mBackButton = back;
            showText(R.id.header_back_text, mContext.getString(R.string.back), listener);
            return this;
        }

        /**
         * The back arrow followed by a label; a tap on either goes back.
         */
        public Builder setBackButton(String text, View.OnClickListener listener) {
            setBackButton(listener);
            showText(R.id.header_back_text, text, listener);
            return this;
        }

        public Builder setBackButton(int textId, View.OnClickListener listener) {
            return setBackButton(mContext.getString(textId), listener);
        }

        public Builder setLeftButton(int textId, View.OnClickListener listener) {
            showText(R.id.header_left, mContext.getString(textId), listener);
            return this;
        }

        public Builder setRightButton(String text, View.OnClickListener listener) {
            mHeader.mRightButton = showText(R.id.header_right, text, listener);
            return this;
        }

        public Builder setRightButton(int textId, View.OnClickListener listener) {
            return setRightButton(mContext.getString(textId), listener);
        }

        public Builder setNormalIcon(int drawableId, View.OnClickListener listener) {
            mHeader.mNormalView = showImage(R.id.header_normal_icon, drawableId, listener);
            showText(R.id.header_normal_text, mContext.getString(R.string.company_more), listener);
            return this;
        }

        /**
         * A right-hand picture, such as the current card's avatar, that can be tapped. The flag
         * changes nothing in this header.
         */
        public Builder setIcon(int drawableId, boolean flag, View.OnClickListener listener) {
            mHeader.mIconView = showImage(R.id.header_icon, drawableId, listener);
            return this;
        }

        public Header build() {
            return mHeader;
        }

        private TextView showText(int id, String text, View.OnClickListener listener) {
            TextView button = (TextView) mHeader.mView.findViewById(id);
            button.setText(text);
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(listener);
            return button;
        }

        private ImageView showImage(int id, int drawableId, View.OnClickListener listener) {
            ImageView image = (ImageView) mHeader.mView.findViewById(id);
            image.setImageResource(drawableId);
            image.setVisibility(View.VISIBLE);
            image.setOnClickListener(listener);
            return image;
        }
    }
}
