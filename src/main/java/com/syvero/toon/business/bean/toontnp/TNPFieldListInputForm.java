package com.syvero.toon.business.bean.toontnp;

import java.util.List;

/**
 * Contact fields of a card to save.
 */
public class TNPFieldListInputForm {
    private List<TNPAttachFieldForm> fieldList;

    public void setFieldList(List<TNPAttachFieldForm> fieldList) {
        this.fieldList = fieldList;
    }
}
