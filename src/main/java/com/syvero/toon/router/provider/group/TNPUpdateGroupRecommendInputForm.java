/*
 * Holds a feed id, the recommended feed's id and its new sort value, with no accessors.
 */
package com.syvero.toon.router.provider.group;

/**
 * A recommendation's new order.
 */
public class TNPUpdateGroupRecommendInputForm {
    private String feedId;
    private String recommendFeedId;
    private int sort;
}
