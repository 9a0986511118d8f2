package com.syvero.toon.common.ui.view.tagListView;

/**
 * One tag of a TagListView: its text, whether it is checked and the object it stands for.
 */
public class TagListBean {
    private String title;
    private boolean checked;
    private Object obj;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }
}
