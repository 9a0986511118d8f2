/*
 * Carries the same two feed ids as the recommendation create and check forms.
 */
package com.syvero.toon.router.provider.group;

/**
 * A recommendation withdrawn.
 */
public class TNPDelGroupRecommendInputForm {
    private String feedId;
    private String recommendFeedId;
}
