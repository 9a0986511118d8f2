/*
 * Shared codes for first-media content types (picture, map, video, audio) and a mutable highlight
 * index base.
 */
package com.syvero.search.model;

public class Constant {

    public static final int type_first_Media_Content_pic = 1;
    public static final int type_first_Media_Content_map = 2;
    public static final int type_first_Media_Content_video = 3;
    public static final int type_first_Media_Content_audio = 4;
    public static int high_light_pre_index = 1000000;


    public static String first_media_type_video = "3";


}
