/*
 * Lets the user choose video files to send. getVideoFiles asks the model, on the io scheduler, for
 * files of three video MIME types and shows them on the main thread. chooseVideo toggles one
 * file's status, applies a size limit and a nine-file limit when selecting, refreshes that row and
 * posts the bean on RxBus. chooseVideo casts the view's context to ChatChooseFileActivity to read
 * the current selection.
 */
package com.syvero.toon.message.chat.presenter;

import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.message.chat.contract.ChatVideoFileContact;
import com.syvero.toon.message.chat.model.ChatVideoFileModel;
import com.syvero.toon.message.chat.view.ChatChooseFileActivity;
import com.toon.im.process.chat.MessageFileBean;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChatVideoFilePresenter implements ChatVideoFileContact.Presenter {
    private ChatVideoFileContact.View mView;
    private ChatVideoFileContact.Model mModel;

    public ChatVideoFilePresenter(ChatVideoFileContact.View view) {
        this.mView = view;
        mModel = new ChatVideoFileModel();
    }

    @Override
    public void getVideoFiles() {
        if (mView != null) {
            //根据类型得到mp4 3gp mov
            mModel.getVideoFiles(mView.getContext(), "video/mp4", "video/3gpp", "video/quicktime")
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<MessageFileBean>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(List<MessageFileBean> fileInfos) {
                            if (mView != null) {
                                mView.showVideoFiles(fileInfos);
                            }
                        }
                    });
        }
    }

    @Override
    public void chooseVideo(MessageFileBean bean, int position) {
        if (bean == null) {
            return;
        }
        // A null or -2 status counts as not selected, so the tap selects the file. Any other
        // status, such as 2, deselects it back to -2.
        boolean choose = false;
        //判断是否选中
        if (bean.getStatus() == null || bean.getStatus() == -2) {
            choose = true;
        }

        if (choose) {
            //添加限制，大小在666M以上。文件不允许选择并要提示
            if (bean.getSize() != null && bean.getSize() >= 698351616L) {
                // The comparison is >=, so a file of exactly 698351616 bytes is already refused.
                ToastUtil.showTextViewPrompt("单文件传送上限为666M!");
                return;
            }
            //获取选择的文件
            List<MessageFileBean> chooseFiles = ((ChatChooseFileActivity) mView.getContext()).getChooseFiles();
            // With nine files already chosen, a tenth is refused. Deselecting skips both the size
            // and count checks.
            if (chooseFiles != null && chooseFiles.size() >= 9) {
                ToastUtil.showTextViewPrompt("最多只能传送9个文件!");
                return;
            }
            bean.setStatus(2);
        } else {
            bean.setStatus(-2);
        }
        mView.refreshItem(bean, position);
        // The bean is posted whether it was selected or deselected. Subscribers can tell which
        // from its status, 2 or -2.
        RxBus.getInstance().send(bean);
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        mModel = null;
    }
}
