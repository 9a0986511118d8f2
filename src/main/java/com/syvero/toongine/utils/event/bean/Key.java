/*
 * Groups int codes used as event or request keys, with related codes in numeric bands: 0–3
 * general, 100–106 toon actions, 200s stream and manifest, 300s file and share, then single codes
 * at 400, 500, 600 and 700, and 800–801 for groups. With SOURCE retention the annotation itself is
 * dropped at compile time.
 */
package com.syvero.toongine.utils.event.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Key {
    int LOGIN_SUCCESS = 0;
    int SELECT_PHOTO = 1;
    int SCAN_CODE = 2;
    int NETWORK_REQUEST = 3;
    int SCAN_CODE_TOON = 102;
    int CHOOSE_PHOTO_TOON = 103;
    int OPEN_LOCATION_TOON = 104;
    int CHOOSE_LOCATION_TOON = 105;
    int CREATE_GRUOPCHAT_TOON = 106;
    /**
     * This code falls in the 100 band next to the toon action codes 102–106.
     */
    int ACTION_CHOOSE_CARD_CALLBACK = 100;
    int STREAM_DOWN_ZIP = 200;
    int STREAM_EXTRACT = 201;
    int STREAM_LOAD_LOCAL = 202;
    int INSIDE_EXTRACT = 203;
    int GET_MANIFEST = 204;
    int DOWN_ZIP_INSIDE = 205;
    int DOWNLOAD_INSIDE_EXTRACT = 206;
    int GET_OAUTH_MANIFEST = 207; //得到oauth的api
    int DOWNLOAD_FILE = 300;
    int UPLOAD_FILE = 301;
    int SHARE_OPEN = 302;
    int GET_CODE = 303;
    int SHARE_ICON_CHANGE = 400;
    int REQUEST_TRENDS_EDITOR = 500;
    int REQUEST_TOON_PAY = 600;
    int GET_QRCODE_DRAWABLE = 700;
    int CREAT_GROUP_TOON = 800;
    int SET_GROUP_TOON = 801;
}
