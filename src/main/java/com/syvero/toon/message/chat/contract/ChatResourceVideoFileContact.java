/*
 * Adds nothing to ChatVideoFileContact and gives the same contract a separate name.
 */
package com.syvero.toon.message.chat.contract;

public interface ChatResourceVideoFileContact extends ChatVideoFileContact {

}
