/*
 * Presents the QR code container screen. judgeView picks a fragment by the feed's card type, pairs
 * it with a new QRCodePresenter that receives source, and swaps it into fr_qrcode_main.
 * screenShots writes the given bitmap as a JPEG into the app's camera cache directory and asks the
 * media scanner to index it. onRightBtnClick opens the view's popup. onDestroyPresenter clears the
 * view reference, so the other calls need a live view.
 */
package com.syvero.toon.business.qrcode.presenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.Toast;

import com.syvero.scan.R;
import com.syvero.toon.business.qrcode.contract.QRCodeContract;
import com.syvero.toon.business.qrcode.router.FeedModuleRouter;
import com.syvero.toon.business.qrcode.view.CardQRCodeFragment;
import com.syvero.toon.business.qrcode.view.GroupQRCodeFragment;
import com.syvero.toon.business.qrcode.view.OrgQRCodeFragment;
import com.syvero.toon.business.qrcode.view.StaffQRCodeFragment;
import com.syvero.toon.common.utils.FileUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.configs.CommonFilePathConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShowQRCodePresenter implements QRCodeContract.QRCodePresenter {

    protected static final String TAG = ShowQRCodePresenter.class.getSimpleName();
    private QRCodeContract.QRCodeView mQRCodeView;

    private boolean isFinish=false;

    /**
     * Passed on to each QRCodePresenter created in judgeView.
     */
    private int source = 0;

    public ShowQRCodePresenter(QRCodeContract.QRCodeView qrCodeView, boolean isFinish,int source) {
        mQRCodeView = qrCodeView;
        this.isFinish = isFinish;
        this.source = source;

    }

    @Override
    public void screenShots(Bitmap bitmap) {
        saveImageToGallery(bitmap);
    }

    @Override
    public void judgeView(String feedId) {
        if(feedId!=null){
                // The view's context must be a FragmentActivity, because its support fragment
                // manager hosts the swapped fragment.
                FragmentManager fragmentManager =((FragmentActivity)mQRCodeView.getContext()).getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Card type "1" shows a personal card, "5" a group, "2" an organisation and "3"
                // staff. For any other type no replace is added, so the commit leaves the
                // container unchanged.
                if(TextUtils.equals(new FeedModuleRouter().getCardType(feedId,null), "1")){
                    CardQRCodeFragment cardQRCodeFragment = new CardQRCodeFragment();
                    QRCodePresenter qrCodePresenter = new QRCodePresenter(cardQRCodeFragment,source);
                    transaction.replace(R.id.fr_qrcode_main,cardQRCodeFragment);
                }else if(TextUtils.equals(new FeedModuleRouter().getCardType(feedId,null), "5")){
                    GroupQRCodeFragment groupQRCodeFragment = new GroupQRCodeFragment();
                    QRCodePresenter qrCodePresenter = new QRCodePresenter(groupQRCodeFragment,source);
                    transaction.replace(R.id.fr_qrcode_main,groupQRCodeFragment);
                }else if(TextUtils.equals(new FeedModuleRouter().getCardType(feedId,null), "2")){
                    OrgQRCodeFragment orgQRCodeFragment = new OrgQRCodeFragment();
                    QRCodePresenter qrCodePresenter = new QRCodePresenter(orgQRCodeFragment,source);
                    transaction.replace(R.id.fr_qrcode_main,orgQRCodeFragment);
                }else if(TextUtils.equals(new FeedModuleRouter().getCardType(feedId,null), "3")){
                    StaffQRCodeFragment staffQRCodeFragment = new StaffQRCodeFragment();
                    QRCodePresenter qrCodePresenter = new QRCodePresenter(staffQRCodeFragment,source);
                    transaction.replace(R.id.fr_qrcode_main,staffQRCodeFragment);
                }
            transaction.commit();
        }else {
            // A null feedId shows the empty-state view with a no-network icon, a text key and
            // fixed image dimensions.
            mQRCodeView.showNoDataView(R.drawable.icon_empty_non_net,"common_000_023",192,165);
        }
    }

    @Override
    public void shareQRCode(String friendFeedId, String mySelfFeedId) {

    }

    //判断SD卡空间问题，然后抛出弹框
    private void saveImageToGallery(Bitmap bmp) {
        // The directory is created before the storage check, so it may exist even when nothing
        // gets saved.
        File appDir = new File(CommonFilePathConfig.DIR_APP_CACHE_CAMERA);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        // With no usable SD card the user sees a no-space toast and no file is written.
        boolean isSDCard = FileUtils.checkSDCard();
        if (!isSDCard) {
            Toast.makeText(mQRCodeView.getContext(), mQRCodeView.getContext().getString(R.string.qrcode_no_sdcard_space), Toast.LENGTH_SHORT).show();
        } else {
            // The file name is the current epoch millisecond count plus ".jpg", so saves made in
            // different milliseconds do not overwrite each other.
            String fileName = System.currentTimeMillis() + ".jpg";
            File file = new File(appDir, fileName);
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                // The image is saved as a JPEG at quality 100. A false return is turned into an
                // IOException, so a failed compress goes down the same cleanup path as a write
                // error.
                if (!bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                    throw new IOException("compress failed");
                }
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                bmp.recycle();
                return;
            } catch (IOException e) {
                e.printStackTrace();
                try {
                    // Closing here releases the open stream before the partial file is deleted.
                    fos.close();
                } catch (IOException ignored) {
                }
                file.delete();
                bmp.recycle();
                return;
            }
            // The success toast and media scan run only after the stream was flushed and closed
            // without error.
            ToastUtil.showOkToast(mQRCodeView.getContext().getResources().getString(R.string.qrcode_save_picture_success));
            // 其次把文件插入到系统图库
            mQRCodeView.getContext().sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"
                    + file.getAbsolutePath())));
            // Once the write starts, the bitmap is recycled on every outcome, so callers must not
            // reuse it after screenShots.
            bmp.recycle();
        }
    }

    @Override
    public void onRightBtnClick() {
        mQRCodeView.showPopupWindow();
    }

    @Override
    public void onDestroyPresenter() {
        mQRCodeView = null;
    }
}
