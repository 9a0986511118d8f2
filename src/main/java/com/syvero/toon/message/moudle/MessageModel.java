package com.syvero.toon.message.moudle;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.syvero.db.dao.entity.FeedDao;
import com.syvero.toon.business.basicmodule.card.model.BasicDBMgr;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.message.notification.model.BusinessNoticeModel;
import com.syvero.toon.router.AppModuleRouter;
import com.syvero.toon.router.CommonProvider;
import com.syvero.toon.router.FeedModuleRouter;
import com.syvero.toon.router.FrameModuleRouter;
import com.syvero.toon.router.RelationModuleRouterFrame;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.router.provider.card.RelationOfCardBean;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.tangxiaolv.router.AndroidRouter;
import com.tangxiaolv.router.Reject;
import com.tangxiaolv.router.Resolve;
import com.toon.im.utils.log.IMLog;

import java.util.HashMap;
import java.util.Map;

/**
 * The message module's way out: what it needs of the app's other modules (cards, contacts,
 * frames, apps, wallet, shared dialogs) goes through the router to their providers; a route no
 * provider answers does nothing. It also reads the stored cards and draws QR codes.
 */
public class MessageModel {
    private static final String TAG = MessageModel.class.getSimpleName();
    private static final String SCHEME = "toon";
    private static final MessageModel INSTANCE = new MessageModel();

    public static MessageModel getInstance() {
        return INSTANCE;
    }

    private static Map<String, Object> params(Object... namesAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            map.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return map;
    }

    private static void open(String host, String path, Map<String, Object> params) {
        AndroidRouter.open(SCHEME, host, path, params).call(null, new Reject() {
            @Override
            public void call(Exception e) {
                IMLog.log_i(TAG, "route not answered: " + e.getMessage());
            }
        });
    }

    /**
     * Draws text as a QR code with margin pixels of white around it, size pixels wide (300dp when
     * null), and hands the drawable to resolve (null when the text can't be encoded).
     */
    public void generateQRCodeDrawableWithMargin(String text, int margin, Integer size, Resolve<Drawable> resolve) {
        Drawable drawable = null;
        if (!TextUtils.isEmpty(text)) {
            int side = size != null ? size : ScreenUtil.dp2px(300);
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.MARGIN, 0);
            try {
                BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side - 2 * margin, side - 2 * margin, hints);
                Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.WHITE);
                for (int y = 0; y < matrix.getHeight(); y++) {
                    for (int x = 0; x < matrix.getWidth(); x++) {
                        if (matrix.get(x, y)) {
                            bitmap.setPixel(x + margin, y + margin, Color.BLACK);
                        }
                    }
                }
                drawable = new BitmapDrawable(AppContextUtils.getAppContext().getResources(), bitmap);
            } catch (WriterException | IllegalArgumentException e) {
                IMLog.log_e(TAG, e, "generateQRCode is failed");
            }
        }
        resolve.call(drawable);
    }

    /**
     * One column of my stored card, such as its title; null when the card isn't stored.
     */
    public String getFeedByColumnName(String feedId, String columnName) {
        if (TextUtils.isEmpty(feedId)) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = BasicDBMgr.getInstance().getDatabase(FeedDao.class).rawQuery("SELECT " + columnName + " FROM "
                    + FeedDao.TABLENAME + " WHERE " + FeedDao.Properties.FeedId.columnName + "=?", new String[]{feedId});
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * The stored card of feedId, or null.
     */
    public TNPFeed getFeedByFeedId(String feedId) {
        String title = getFeedByColumnName(feedId, FeedDao.Properties.Title.columnName);
        return title == null ? null : new TNPFeed(feedId, title, null);
    }

    /**
     * Fetches a card the app doesn't hold from the card module.
     */
    public void obtainFeed(String feedId, final ModelListener<TNPFeed> listener) {
        AndroidRouter.open(SCHEME, "feedProvider", "/obtainFeed", params("feedId", feedId)).call(new Resolve<TNPFeed>() {
            @Override
            public void call(TNPFeed feed) {
                listener.onSuccess(feed);
            }
        }, new Reject() {
            @Override
            public void call(Exception e) {
                listener.onFail(-1, e.getMessage());
            }
        });
    }

    public String getCardType(String feedId, String tag) {
        return new FeedModuleRouter().getCardType(feedId, tag);
    }

    public void showAvatar(String feedId, String cardType, String avatarId, ImageView view) {
        new FeedModuleRouter().showAvatar(feedId, cardType, avatarId, view);
    }

    /**
     * The status flags of the relation between my card and another (-1 when unknown); bit 2 of a
     * type 2 relation mutes the other's messages.
     */
    public int getRelationByFeedIdAndType(String myFeedId, String feedId, int type) {
        return new RelationModuleRouterFrame().getRelationByFeedIdAndType(myFeedId, feedId, type);
    }

    /**
     * Counts a visit of my card to another, as the contact list orders by it.
     */
    public void addAccessTimes(String myFeedId, String feedId, String type) {
        open("contactProvider", "/addAccessTimes", params("myFeedId", myFeedId, "feedId", feedId, "type", type));
    }

    /**
     * Hands the unread count to the launcher's badge.
     */
    public void updateAppBadgeNum() {
        open("basicProvider", "/updateAppBadgeNum", params("count", new BusinessNoticeModel().getSessionUnReadCount()));
    }

    /**
     * Opens a fragment on a screen of its own; the bundle becomes its arguments.
     */
    public void openSingleFragment(Activity activity, String title, Bundle bundle, Class<? extends Fragment> fragmentClass) {
        new CommonProvider().openSingleFragment(activity, 0, bundle, fragmentClass);
    }

    public void openChatGroupCreateChooseMemberOrCardActivity(Activity activity, String myFeedId) {
        open("contactProvider", "/openChooseContact", params("activity", activity, "myFeedId", myFeedId, "createGroupChat", true));
    }

    /**
     * The contact module's chooser, adding the chosen cards to the group chat groupId.
     */
    public void openChooseContactForResult(Activity activity, String groupId, String myFeedId, int requestCode) {
        open("contactProvider", "/openChooseContact", params("activity", activity, "myFeedId", myFeedId, "groupChatId", groupId,
                "requestCode", requestCode));
    }

    public void openFrameActivity(Activity activity, String feedId, String beVisitFeedId, String backTitle) {
        new FrameModuleRouter().openFrame(activity, feedId, beVisitFeedId, backTitle);
    }

    public void openAppDisplayActivity(Activity activity, OpenAppInfo info) {
        new AppModuleRouter().openAppDisplay(activity, info);
    }

    public void openWalletCashiersActivity(Activity activity, String args, String feedId, int requestCode) {
        open("walletProvider", "/openCashiers", params("activity", activity, "args", args, "feedId", feedId, "requestCode", requestCode));
    }

    /**
     * Opens the relation of my cards with the card feedId; its entry type is told from the id.
     */
    public void openRelationOfCardActivity(Activity activity, String feedId, String mobile, String backTitle) {
        RelationOfCardBean bean = new RelationOfCardBean(null, feedId, 0, null, null);
        bean.setMobilePhone(mobile);
        open("cardProvider", "/openRelationOfCard", params("bean", bean));
    }

    public void openCommonWebActivity(Activity activity, String url, String feedId, String beVisitFeedId, String title, int requestCode) {
        open("webProvider", "/openCommonWeb", params("activity", activity, "url", url, "feedId", feedId, "beVisitFeedId", beVisitFeedId, "title", title, "requestCode", requestCode));
    }

    /**
     * Opens a toon:// address on the provider it names.
     */
    public void openUri(Activity activity, String uri) {
        AndroidRouter.open(uri, params("activity", activity)).call(null, new Reject() {
            @Override
            public void call(Exception e) {
                IMLog.log_i(TAG, "uri not answered: " + e.getMessage());
            }
        });
    }

    /**
     * The shared two-button dialog: resolve gets 1 for the right button, 2 for the left one, 3
     * when it is cancelled.
     */
    public void showDialogWithTitle(Activity activity, String title, String message, String left, String right, Resolve<Integer> resolve) {
        AndroidRouter.open(SCHEME, "viewProvider", "/dialogUtils", params("context", activity, "title", title, "message", message,
                "btnLeftContent", left, "btnRightContent", right, "isNotCancel", false)).call(resolve);
    }

    public void showDialogWithNoTitle(Activity activity, String message, String left, String right, Resolve<Integer> resolve) {
        showDialogWithTitle(activity, null, message, left, right, resolve);
    }

    /**
     * A dialog that only tells something; back or a tap outside closes it.
     */
    public void showDialogWithNoBtn(Activity activity, String title, String message) {
        showDialogWithTitle(activity, title, message, null, null, null);
    }
}
