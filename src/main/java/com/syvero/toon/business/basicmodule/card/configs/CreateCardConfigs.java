package com.syvero.toon.business.basicmodule.card.configs;

/**
 * What a new card starts with: the preset avatars a card may take before it has its own.
 */
public class CreateCardConfigs {
    public static final String[] cardHeadAvatarId = {"card_avatar_default_1", "card_avatar_default_2", "card_avatar_default_3"};
}
