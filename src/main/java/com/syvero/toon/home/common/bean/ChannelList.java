/*
 * Serializable holder for three channel lists named given, concern and recommend, with a plain
 * getter and setter for each and a toString for debugging.
 */
package com.syvero.toon.home.common.bean;

import com.syvero.toon.home.common.widget.channe.Channel;

import java.io.Serializable;
import java.util.ArrayList;

public class ChannelList implements Serializable {

    /**
     * Each list stays null until its setter is called; toString then prints "null" for it.
     */
    private ArrayList<Channel> given;
    private ArrayList<Channel> concern;
    private ArrayList<Channel> recommend;

    public ArrayList<Channel> getRecommend() {
        return recommend;
    }

    public void setRecommend(ArrayList<Channel> recommend) {
        this.recommend = recommend;
    }

    public ArrayList<Channel> getGiven() {
        return given;
    }

    public void setGiven(ArrayList<Channel> given) {
        // Keeps the caller's list reference itself, so later changes to that list show up here.
        this.given = given;
    }

    public ArrayList<Channel> getConcern() {
        return concern;
    }

    public void setConcern(ArrayList<Channel> concern) {
        this.concern = concern;
    }

    @Override
    public String toString() {
        // Builds its output from each list's own toString.
        return "ChannelList{" +
                "given=" + given +
                ", concern=" + concern +
                ", recommend=" + recommend +
                '}';
    }
}
