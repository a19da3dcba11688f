package com.ss.union.game.sdk.ad.client_bidding.bean;

import com.example.adnet.AdNetwork;
import com.ss.union.game.sdk.ad.client_bidding.adn.CBAdnNativeExpressAd;
import com.ss.union.game.sdk.ad.client_bidding.api.ICBNativeExpressAd;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The client-bidding table of the server options:
 * {"timeout": ms, "slots": {slotId: [{"adn_rit_id", "adn", "price"}, ...]}}. Without a timeout a
 * load waits 3 s.
 */
public class CBAdRitBean {
    private static final long DEFAULT_TIMEOUT = 3000;

    public final long timeout;
    public final Map<String, List<Rit>> slots = new HashMap<>();

    public CBAdRitBean(JSONObject table) {
        timeout = table.optLong("timeout", DEFAULT_TIMEOUT);
        JSONObject slotTable = table.optJSONObject("slots");
        for (Iterator<String> ids = slotTable == null ? null : slotTable.keys(); ids != null && ids.hasNext(); ) {
            String slotId = ids.next();
            JSONArray array = slotTable.optJSONArray(slotId);
            List<Rit> rits = new ArrayList<>();
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject rit = array.optJSONObject(i);
                if (rit != null) {
                    rits.add(new Rit(rit));
                }
            }
            slots.put(slotId, rits);
        }
    }

    /** One ad network rit of a slot, with its price; adnType is null for a network this SDK does not know. */
    public static class Rit {
        public final String adn_rit_id;
        public final AdnType adnType;
        public final double price;

        Rit(JSONObject json) {
            adn_rit_id = json.optString("adn_rit_id");
            adnType = AdnType.of(json.optString("adn"));
            price = json.optDouble("price", 0);
        }

        @Override
        public String toString() {
            return "Rit{adn_rit_id=" + adn_rit_id + ", adnType=" + adnType + ", price=" + price + "}";
        }
    }

    /** The ad networks the custom network loads from, by their name in the table. */
    public enum AdnType {
        FAST(AdNetwork.FAST), SLOW(AdNetwork.SLOW);

        private final AdNetwork network;

        AdnType(AdNetwork network) {
            this.network = network;
        }

        public ICBNativeExpressAd createNativeExpressAd() {
            return new CBAdnNativeExpressAd(network);
        }

        static AdnType of(String name) {
            for (AdnType type : values()) {
                if (type.name().equalsIgnoreCase(name)) {
                    return type;
                }
            }
            return null;
        }
    }
}
