/*
 * Shows the circle search input screen without the common header. During view setup it passes the
 * intent to the presenter, hides the voice icon and its divider, wires the listeners and sets the
 * hint. Searching goes through the presenter's listener. Cancel hides the keyboard and closes the
 * screen, and clearing the text hides the voice icon again. The keyboard is raised on every
 * resume.
 */
package com.syvero.search.view.activities;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.search.R;
import com.syvero.search.databinding.ActivityBbsSearchBinding;
import com.syvero.search.mvp.view.impl.BaseActivity;
import com.syvero.search.presenter.BbsSearchPresenter;
import com.syvero.search.view.views.SearchEditText;
import com.syvero.toon.common.ui.view.Header;

/**
 * 圈搜索界面
 */
public class BbsSearchActivity extends BaseActivity<BbsSearchPresenter> {

    ActivityBbsSearchBinding binding;

    @Override
    public View getView() {
        // binding is set before setDatas, which reads it to hide views and attach listeners.
        binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_bbs_search, container, false);
        setDatas();
        return binding.getRoot();
    }

    private void setDatas() {
        //从intent中获取数据
        getPresenter().getIntentData(getIntent());
        //隐藏语音搜索图标
        hideVoiceImg();
        //设置点击事件
        setViewClickListner();

        // Set after the listeners are attached, so the hint is in place before the screen first
        // appears.
        binding.keyword.setHint(R.string.search);
    }

    @Override
    protected void onResume() {
        // This runs on every resume, so the keyboard also reappears when the user returns from
        // another screen.
        super.onResume();
        //弹出软键盘
        binding.searchNode.showSoftInput(binding.keyword);
    }

    /**
     * The search action itself is left to the presenter's listener; this screen only handles
     * cancel and clear.
     */
    private void setViewClickListner() {
        //搜索监听器
        binding.searchNode.setOnSearchListener(getPresenter().getOnSearchListener());
        //取消按钮点击事件
        binding.cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before finish so it does not stay open over the previous
                // screen.
                binding.searchNode.hideSoftInput();
                finish();
            }
        });
        //设置清除按钮的点击监听器
        binding.searchNode.setClearWordBtnClickListner(new SearchEditText.ClearWordBtnClickListner() {
            @Override
            public void onClearWordBtnClick() {
                // Clearing the text always hides the voice icon and divider, the same state that
                // setDatas sets up.
                hideVoiceImg();
            }
        });
    }

    /**
     * 隐藏键盘
     */
    public void hideSoftInput(){
        binding.searchNode.hideSoftInput();
    }


    /**
     * 显示语音搜索图标
     */
    public void showVoiceImg() {
        binding.searchVoiceImg.setVisibility(View.VISIBLE);
        binding.voiceLeftLine.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏语音搜索图标
     */
    public void hideVoiceImg() {
        binding.searchVoiceImg.setVisibility(View.GONE);
        binding.voiceLeftLine.setVisibility(View.GONE);
    }

    @Override
    public BbsSearchPresenter bindPresenter() {
        return new BbsSearchPresenter(this);
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        // The header container is hidden, but a Header is still built because onCreateHeader must
        // return one.
        container.setVisibility(View.GONE);
        Header.Builder builder = new Header.Builder(this, container);
        return builder.build();
    }
}
