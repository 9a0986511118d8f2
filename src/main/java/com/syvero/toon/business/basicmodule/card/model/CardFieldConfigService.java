package com.syvero.toon.business.basicmodule.card.model;

import com.syvero.toon.router.provider.card.TNPConfigFieldListBean;

import java.util.List;

/**
 * Keeps the card field configs the server syncs down, in card_field_config.
 */
public class CardFieldConfigService {

    public void addOrUpdateConfigs(List<TNPConfigFieldListBean> configs) {
        CardFieldConfigDBMgr.getInstance().addOrUpdateConfigs(configs);
    }
}
