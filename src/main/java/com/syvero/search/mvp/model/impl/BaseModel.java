package com.syvero.search.mvp.model.impl;

import android.content.Context;

/**
 * Base of the search models: the data a presenter asks for, with the context it was made in.
 */
public class BaseModel {
    private final Context context;

    public BaseModel(Context context) {
        this.context = context;
    }
}
