/*
 * Gathers the user-side door-guard network calls. Each method sends its input object to one
 * endpoint through the inherited request helper and returns an Observable of the parsed reply.
 * List replies are described with a Gson TypeToken so that the element type survives erasure. The
 * upload reply is parsed as a plain String. One shared instance is created lazily.
 */
package com.syvero.doorguard.user.model;

import com.google.gson.reflect.TypeToken;
import com.syvero.doorguard.base.BaseModel;
import com.syvero.doorguard.common.DGNetInterface;
import com.syvero.doorguard.user.bean.TNPDoorGuardCardListResult;
import com.syvero.doorguard.user.bean.TNPDoorGuardCommonInput;
import com.syvero.doorguard.user.bean.TNPDoorGuardCommunityListInput;
import com.syvero.doorguard.user.bean.TNPDoorGuardCommunityListResult;
import com.syvero.doorguard.user.bean.TNPDoorGuardDownloadHistoryInput;
import com.syvero.doorguard.user.bean.TNPDoorGuardDownloadHistoryResult;
import com.syvero.doorguard.user.bean.TNPDoorGuardKeyListOutput;
import com.syvero.doorguard.user.bean.TNPDoorGuardUploadHistoryInput;

import java.util.List;

import rx.Observable;

/**
 * 门禁用户端接口：钥匙、门卡、附近小区、开门记录
 */
public class DoorGuardUserModel extends BaseModel {
    private static DoorGuardUserModel mInstance;

    /**
     * Synchronized so that two first callers on different threads cannot each create an instance.
     */
    public static synchronized DoorGuardUserModel getInstance() {
        if (mInstance == null) {
            mInstance = new DoorGuardUserModel();
        }
        return mInstance;
    }

    public Observable<List<TNPDoorGuardKeyListOutput>> getAllKeyList(TNPDoorGuardCommonInput input) {
        // The anonymous TypeToken subclass captures the full generic List type, which a plain
        // class literal cannot express.
        return request(DGNetInterface.URL_GET_ALL_KEY_LIST, input,
                new TypeToken<List<TNPDoorGuardKeyListOutput>>() {}.getType());
    }

    public Observable<String> uploadHistory(TNPDoorGuardUploadHistoryInput input) {
        // The reply is parsed as a String, so the caller receives it without further mapping.
        return request(DGNetInterface.URL_UPLOAD_HISTORY, input, String.class);
    }

    public Observable<List<TNPDoorGuardCardListResult>> getCardList(TNPDoorGuardCommonInput input) {
        return request(DGNetInterface.URL_GET_CARD_LIST, input,
                new TypeToken<List<TNPDoorGuardCardListResult>>() {}.getType());
    }

    public Observable<List<TNPDoorGuardCommunityListResult>> getCommunityList(TNPDoorGuardCommunityListInput input) {
        return request(DGNetInterface.URL_GET_COMMUNITY_LIST, input,
                new TypeToken<List<TNPDoorGuardCommunityListResult>>() {}.getType());
    }

    public Observable<List<TNPDoorGuardDownloadHistoryResult>> downloadHistory(TNPDoorGuardDownloadHistoryInput input) {
        return request(DGNetInterface.URL_DOWNLOAD_HISTORY, input,
                new TypeToken<List<TNPDoorGuardDownloadHistoryResult>>() {}.getType());
    }
}
