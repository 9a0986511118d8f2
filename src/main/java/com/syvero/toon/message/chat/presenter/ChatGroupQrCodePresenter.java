/*
 * Presenter for the group-chat QR code screen. It passes the model's group info straight to the
 * view. It builds a QR payload from the group id, the locally stored member count, the user's feed
 * id and the app type, has MessageModel render that payload as a Drawable through a callback, and
 * hands the result to the view. It can also capture a view as a JPEG in the app's camera cache
 * directory. onDestroyPresenter clears the view and the model, so the model-based call must happen
 * before it and the render callback checks the view for null.
 */
package com.syvero.toon.message.chat.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.toon.common.utils.FileUtils;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.ToonMetaData;
import com.syvero.toon.configs.CommonConfig;
import com.syvero.toon.configs.CommonFilePathConfig;
import com.syvero.toon.message.chat.bean.TNPFeedGroupChatMember;
import com.syvero.toon.message.chat.contract.ChatGroupQrCodeContract;
import com.syvero.toon.message.chat.model.ChatGroupMemberModel;
import com.syvero.toon.message.chat.model.ChatGroupQrCodeModel;
import com.syvero.toon.message.moudle.MessageModel;
import com.tangxiaolv.router.Resolve;
import com.toon.im.R;
import com.toon.im.utils.log.IMLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class ChatGroupQrCodePresenter implements ChatGroupQrCodeContract.Presenter {
    private ChatGroupQrCodeContract.View mChatGroupQrCodeView;
    private Activity mContext;
    private String TAG = ChatGroupQrCodePresenter.class.getName();
    private ChatGroupQrCodeContract.Model mChatGroupQrCodeModel;

    public ChatGroupQrCodePresenter(Activity context, ChatGroupQrCodeContract.View view) {
        this.mContext = context;
        this.mChatGroupQrCodeView = view;
        // Each presenter owns its own model instance, created eagerly so getChatGroupInfo can use
        // it at once.
        mChatGroupQrCodeModel = new ChatGroupQrCodeModel();
    }

    /**
     * 获取群聊信息
     */
    @Override
    public void getChatGroupInfo(String groupId) {
        // Synchronous: whatever the model returns, including null, goes to the view unchecked.
        mChatGroupQrCodeView.setChatGroupInfo(mChatGroupQrCodeModel.getChatGroupInfo(groupId));
    }

    /**
     * 创建群聊二维码
     */
    @Override
    public void createChatGroupQrCode(String myFeedId, String talker) {
        // Both ids go into the payload, so if either is empty no QR is requested and the view
        // keeps its current state.
        if (TextUtils.isEmpty(myFeedId) || TextUtils.isEmpty(talker))
            return;

        // The margin is 2dp converted to pixels. The Drawable arrives through the Resolve
        // callback, which may run after the screen is destroyed.
        MessageModel.getInstance().generateQRCodeDrawableWithMargin(getQrCode(myFeedId, talker),
                ScreenUtil.dp2px(2), null, new Resolve<Drawable>() {
                    @Override
                    public void call(Drawable integer) {
                        // The view is null after onDestroyPresenter, and a null Drawable is
                        // dropped rather than shown.
                        if (integer != null && mChatGroupQrCodeView != null)
                            mChatGroupQrCodeView.setChatGroupQrCode(integer);
                    }
                });
    }

    /**
     * 保存群聊二维码
     */
    @Override
    public void saveChatGroupQrCode(View view) {
        // The bitmap takes the view's current size, so the view must already be laid out;
        // Bitmap.createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Drawing the view into the canvas captures exactly what is on screen, including any
        // surrounding layout, not just the QR image.
        view.draw(canvas);
        //3，保存图片
        saveImageToGallery(bitmap);
    }

    /**
     * 销毁的时候显示的接口和model
     */
    @Override
    public void onDestroyPresenter() {
        mChatGroupQrCodeView = null;
        mChatGroupQrCodeModel = null;
    }

    /**
     * 生成二维码
     */
    private String getQrCode(String myFeedId, String mGroupId) {
        String result = null;
        int mGroupMenBerCount = 0;
        ChatGroupMemberModel model = new ChatGroupMemberModel();
        // The member count comes from the local database, not the server; a null list counts as 0.
        List<TNPFeedGroupChatMember> members = model.getChatGroupMembersFromDB(mGroupId);
        if (members != null)
            mGroupMenBerCount = members.size();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("groupId", mGroupId);
            jsonObject.put("groupMenBerCount", mGroupMenBerCount);
            jsonObject.put("feedId", myFeedId);
            jsonObject.put("toonType", ToonMetaData.TOON_APP_TYPE);
            // The payload is the prefix followed by compact JSON, e.g.
            // {"groupId":"g1","groupMenBerCount":3,"feedId":"f1","toonType":...}. If JSONException
            // is thrown, null is returned and passed on to the QR generator.
            result = CommonConfig.PRE_QRCODE_CHATGROUP_MSG + jsonObject.toString();
        } catch (JSONException e) {
            IMLog.log_e(TAG, e, "QrCode json is error Exception");
        }
        return result;
    }

    /**
     * 保存到相册
     */
    private void saveImageToGallery(Bitmap bmp) {
        File appDir = new File(CommonFilePathConfig.DIR_APP_CACHE_CAMERA);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        // Without usable storage the user gets a toast and nothing is written.
        if (!FileUtils.checkSDCard()) {
            Toast.makeText(mContext,
                    mContext.getString(R.string.no_sdcard_space),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // A millisecond timestamp name keeps repeated saves from overwriting each other.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Quality 100 gives the least JPEG loss; JPEG has no alpha channel, so transparent
            // areas are flattened.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // The toast names the directory, not the file.
            Toast.makeText(mContext,
                    mContext.getString(R.string.save_to_local_space) + appDir.getAbsolutePath(),
                    Toast.LENGTH_SHORT).show();
        } catch (FileNotFoundException e) {
            IMLog.log_e(TAG, e, "file not exist");
            e.printStackTrace();
        } catch (Exception e) {
            IMLog.log_e(TAG, e, "file translate is error");
            e.printStackTrace();
        } finally {
            // Closes the stream on the exception paths, where the close in the try block was
            // skipped.
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignored) {
                }
            }
        }

        // Asks the media scanner to index the file so gallery apps list it.
        mContext.sendBroadcast(new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"
                + file.getAbsolutePath())));
        // Frees the pixel memory; the bitmap cannot be drawn or saved again after this.
        bmp.recycle();
    }

}
