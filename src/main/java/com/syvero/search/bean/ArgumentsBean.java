package com.syvero.search.bean;

/**
 * What the search page hands to the pages it opens.
 */
public class ArgumentsBean {
}
