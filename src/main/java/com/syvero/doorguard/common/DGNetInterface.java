/*
 * Holds the server host and the relative request paths the door-guard app uses. User endpoints sit
 * under /app/user and administrator endpoints under /app/admin. The class is final and declares
 * only string constants.
 */
package com.syvero.doorguard.common;

public final class DGNetInterface {
    /**
     * Host name only, with no scheme or trailing slash, while every path below starts with a
     * slash, so writing DOMAIN directly before a path gives host plus path with a single
     * separator.
     */
    public static final String DOMAIN = "doorguard-api.example";
    // user
    public static final String URL_GET_COMMUNITY_LIST = "/app/user/community/list";
    /**
     * Card operations for ordinary users: listing, applying, automatic sending, dispatching and
     * retaking.
     */
    public static final String URL_GET_CARD_LIST = "/app/user/card/list";
    public static final String URL_APPLY_CARD = "/app/user/card/apply";
    public static final String URL_AUTO_APPLY_CARD = "/app/user/card/autosend";
    public static final String URL_DISPATCH_CARD = "/app/user/card/dispatch";
    /**
     * Two key lookups: one path returns all keys, the other returns keys for a specified card.
     */
    public static final String URL_GET_ALL_KEY_LIST = "/app/user/key/list";
    public static final String URL_GET_SPECIFIED_KEY_LIST = "/app/user/key/card";
    public static final String URL_AUTHORIZE_CARD = "/app/user/card/temp";
    public static final String URL_RETAKE_CARD = "/app/user/card/retake";
    /**
     * Operation logs are read and written through separate download and upload paths.
     */
    public static final String URL_DOWNLOAD_HISTORY = "/app/user/log/list";
    public static final String URL_UPLOAD_HISTORY = "/app/user/log/upload";
    /**
     * Issued-card and temporary-card logs each come as a valid and an invalid pair of paths, so
     * each list state is requested separately.
     */
    public static final String URL_GIVE_OUT_HISTORY_VALID = "/app/user/log/card/valid";
    public static final String URL_GIVE_OUT_HISTORY_INVALID = "/app/user/log/card/invalid";
    public static final String URL_AUTHORIZE_HISTORY_VALID = "/app/user/log/tempcard/valid";
    public static final String URL_AUTHORIZE_HISTORY_INVALID = "/app/user/log/tempcard/invalid";
// admin
    public static final String URL_ADMIN_DISPATCH = "/app/admin/card/log";
    /**
     * Administrator paths mirror some user paths, such as retaking a card, but use the /app/admin
     * prefix, so the two constants for one action are not interchangeable.
     */
    public static final String URL_ADMIN_ADMIN_LIST = "/app/admin/administrator/list";
    public static final String URL_ADMIN_COMMUNITY_LIST = "/app/admin/community/list";
    public static final String URL_ADMIN_APPLICATION_DETAIL = "/app/admin/application/detail";
    public static final String URL_ADMIN_APPLICATION_SEARCH = "/app/admin/application/search";
    /**
     * Each switch has its own get path and set path; reading a switch and changing it are separate
     * requests.
     */
    public static final String URL_ADMIN_SWITCH_AUTOSEND_GET = "/app/admin/switch/autoSendcardget";
    public static final String URL_ADMIN_SWITCH_AUTOSEND_SET = "/app/admin/switch/autoSendcardset";
    public static final String URL_ADMIN_SWITCH_GRANTCARD_GET = "/app/admin/switch/grantcardget";
    public static final String URL_ADMIN_SWITCH_GRANTCARD_SET = "/app/admin/switch/grantcardset";
    public static final String URL_ADMIN_CARDHOLDER_LIST = "/app/admin/cardholder/list";
    public static final String URL_ADMIN_CARDHOLDER_EDIT = "/app/admin/cardholder/edit";
    /**
     * Tactic endpoints cover list, detail, create and edit, with no removal path among them.
     */
    public static final String URL_ADMIN_TACTIC_LIST = "/app/admin/tactic/list";
    public static final String URL_ADMIN_TACTIC_DETAIL = "/app/admin/tactic/detail";
    public static final String URL_ADMIN_TACTIC_CREATE = "/app/admin/tactic/create";
    public static final String URL_ADMIN_TACTIC_EDIT = "/app/admin/tactic/edit";
    public static final String URL_ADMIN_APPLICATION_REJECT = "/app/admin/application/reject";
    public static final String URL_ADMIN_CARD_SEND = "/app/admin/card/send";
    public static final String URL_ADMIN_RETAKE_CARD = "/app/admin/card/retake";
    public static final String URL_ADMIN_LOCK_LIST = "/app/admin/lock/list";
    public static final String URL_ADMIN_INIT_DEVICE = "/app/admin/device/init";
    public static final String URL_ADMIN_REMOVE_ADMIN = "/app/admin/administrator/remove";
    /**
     * Lies under /app/admin like the constants above, although its name has no ADMIN_ prefix.
     */
    public static final String URL_ADMINISTRATOR_CREATE = "/app/admin/administrator/create";
}
