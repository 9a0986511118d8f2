package com.syvero.card.router.bean;

/**
 * The trends switches of a card, as the server returns them.
 */
public class GetTrendsStatusBean {
}
