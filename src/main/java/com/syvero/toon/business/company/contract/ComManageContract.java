package com.syvero.toon.business.company.contract;

/**
 * Contract of the company management screen, the tab host of the staff, organisation card and
 * partly visible apps pages. Each tab has a contract of its own; the screen itself asks for no
 * data.
 */
public interface ComManageContract {

    interface Model {
    }
}
