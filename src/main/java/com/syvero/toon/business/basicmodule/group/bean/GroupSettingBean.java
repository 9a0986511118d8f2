package com.syvero.toon.business.basicmodule.group.bean;

import com.syvero.group.R;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.group.TNPGroupOutputForm;

import java.util.ArrayList;
import java.util.List;

/**
 * What a group's settings show: the visiting card, the group and its info, and what is registered
 * on it split into apps (registered ones, then the recommended ones), links and group chats,
 * each list ending in an "add" entry (app id -1).
 */
public class GroupSettingBean {
    private static final int REGISTER_APP = 1;
    private static final int REGISTER_LINK = 2;
    private static final int REGISTER_CHAT = 3;
    private String cardFeedId;
    private String groupFeedId;
    private String schoolCardId;
    private int fromType;
    private TNPGroupOutputForm settingInfo;
    private List<TNPGetListRegisterAppOutput> registAppOrLinkOrChat;
    private ArrayList<TNPGetListRegisterAppOutput> recommend;

    public String getCardFeedId() {
        return cardFeedId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public String getGroupFeedId() {
        return groupFeedId;
    }

    public void setGroupFeedId(String groupFeedId) {
        this.groupFeedId = groupFeedId;
    }

    public void setSchoolCardId(String schoolCardId) {
        this.schoolCardId = schoolCardId;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public TNPGroupOutputForm getSettingInfo() {
        return settingInfo;
    }

    public void setSettingInfo(TNPGroupOutputForm settingInfo) {
        this.settingInfo = settingInfo;
    }

    public void setRegistAppOrLinkOrChat(List<TNPGetListRegisterAppOutput> registAppOrLinkOrChat) {
        this.registAppOrLinkOrChat = registAppOrLinkOrChat;
    }

    public void setRecommend(ArrayList<TNPGetListRegisterAppOutput> recommend) {
        this.recommend = recommend;
    }

    /**
     * The registered apps and then the recommended ones, into list (a new one when null).
     */
    public ArrayList<TNPGetListRegisterAppOutput> getAppBean(ArrayList<TNPGetListRegisterAppOutput> list) {
        list = split(list, REGISTER_APP, R.string.group_add_app);
        if (recommend != null) {
            list.addAll(list.size() - 1, recommend);
        }
        return list;
    }

    public ArrayList<TNPGetListRegisterAppOutput> getLinkBean(ArrayList<TNPGetListRegisterAppOutput> list) {
        return split(list, REGISTER_LINK, R.string.group_add_link);
    }

    public ArrayList<TNPGetListRegisterAppOutput> getChatList(ArrayList<TNPGetListRegisterAppOutput> list) {
        return split(list, REGISTER_CHAT, R.string.group_add_chat);
    }

    /**
     * Fills list with the registrations of that type and the "add" entry after them.
     */
    private ArrayList<TNPGetListRegisterAppOutput> split(ArrayList<TNPGetListRegisterAppOutput> list, int registerType, int addLabel) {
        if (list == null) {
            list = new ArrayList<>();
        }
        list.clear();
        if (registAppOrLinkOrChat != null) {
            for (TNPGetListRegisterAppOutput app : registAppOrLinkOrChat) {
                if (app.getRegisterType() == registerType) {
                    list.add(app);
                }
            }
        }
        TNPGetListRegisterAppOutput add = new TNPGetListRegisterAppOutput();
        add.setAppId(-1L);
        add.setSfTitle(AppContextUtils.getAppContext().getString(addLabel));
        list.add(add);
        return list;
    }
}
