package com.ss.union.game.sdk.ad.client_bidding.manager;

import android.text.TextUtils;

import com.ss.union.game.sdk.ad.client_bidding.bean.CBAdRitBean;
import com.ss.union.game.sdk.core.base.config.ConfigManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Set;

/**
 * The client-bidding table that {@link ConfigManager.AdConfig} keeps from the server options:
 * read by {@link #init()}, then asked for each slot's rits and the load timeout.
 */
public class CBAdRitManager {
    /** Empty until init. */
    private static volatile CBAdRitBean table = new CBAdRitBean(new JSONObject());

    /** Reads the kept table; an absent or broken one has no slots. */
    public static void init() {
        table = read();
    }

    /** The slots of the kept table, read now (also before init). */
    public static Set<String> getSlotIds() {
        return read().slots.keySet();
    }

    /** The rits of the slot, null when the slot is not in the table. */
    public static List<CBAdRitBean.Rit> getRits(String slotId) {
        return table.slots.get(slotId);
    }

    public static long getTimeout() {
        return table.timeout;
    }

    /** The table's price for the rit, 0 for a rit not in it. */
    public static double getPrice(String adnRitId) {
        for (List<CBAdRitBean.Rit> rits : table.slots.values()) {
            for (CBAdRitBean.Rit rit : rits) {
                if (rit.adn_rit_id.equals(adnRitId)) {
                    return rit.price;
                }
            }
        }
        return 0;
    }

    private static CBAdRitBean read() {
        String config = ConfigManager.AdConfig.getClientBiddingConfig();
        try {
            return new CBAdRitBean(new JSONObject(TextUtils.isEmpty(config) ? "{}" : config));
        } catch (JSONException e) {
            return new CBAdRitBean(new JSONObject());
        }
    }
}
