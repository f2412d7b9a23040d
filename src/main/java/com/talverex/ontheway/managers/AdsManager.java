/*
 * Counts level resets and level advances in saved preferences, and asks the platform to show an
 * interstitial once the count reaches eight. The counter goes back to zero only when
 * onInterstitialClosed is called.
 */
package com.talverex.ontheway.managers;

import com.talverex.ontheway.Main;
import com.talverex.ontheway.messageManager.Message;
import com.talverex.ontheway.messageManager.MessageListener;
import com.talverex.ontheway.messageManager.MessageManager;
import com.talverex.ontheway.messageManager.MessageType;

public class AdsManager implements MessageListener {

    private static final int MAX_INTERSTITIAL_EVENTS_COUNT = 8;

    public AdsManager(MessageManager messageManager) {
        messageManager.addListener(this, MessageType.LEVEL_RESET);
        messageManager.addListener(this, MessageType.LOAD_NEXT_LEVEL);
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.getMessage()) {
            case LEVEL_RESET:
            case LOAD_NEXT_LEVEL:
                // A missing key reads as 0 in libGDX Preferences, so the first event stores 1. The
                // ad is requested when the count reaches 8, and every later event requests it
                // again until the counter is reset.
                int interstitialEventCount = 1 + Main.getMain().getSaveManager().readInt(SaveManager.INTERSTITIAL_EVENT_COUNT);
                if (interstitialEventCount >= MAX_INTERSTITIAL_EVENTS_COUNT) {
                    Main.getMain().getApplicationRequestHandler().showInterstitial();
                }
                Main.getMain().getSaveManager().writeInt(SaveManager.INTERSTITIAL_EVENT_COUNT, interstitialEventCount);
                break;
        }
        return false;
    }

    public void onInterstitialClosed() {
        Main.getMain().getSaveManager().writeInt(SaveManager.INTERSTITIAL_EVENT_COUNT, 0);
    }
}
