package com.syvero.search.bean;

/**
 * Output of /user/forumIntegral/getMultipleForumLevel.
 */
public class MyForumLevelResponse {
}
