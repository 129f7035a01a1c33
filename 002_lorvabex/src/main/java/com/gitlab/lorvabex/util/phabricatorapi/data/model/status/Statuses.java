/*
 * Fetches task statuses from maniphest.querystatuses and copies result.statusMap into a string
 * map, for example "open" to "Open".
 */
package com.gitlab.lorvabex.util.phabricatorapi.data.model.status;

import com.gitlab.lorvabex.util.phabricatorapi.PhabricatorApi;
import com.gitlab.lorvabex.util.phabricatorapi.util.Web;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class Statuses {

    public Map<String, String> statusMap = new HashMap<String, String>();

    public Statuses(JsonObject obj) {
        obj.get("result").getAsJsonObject().get("statusMap").getAsJsonObject().entrySet()
                .forEach(entry -> statusMap.put(entry.getKey(), entry.getValue().getAsString()));
    }

    public static Statuses get() {
        // Unlike User, this reads the current instance on every call, so a newer PhabricatorApi
        // takes effect here.
        PhabricatorApi papi = PhabricatorApi.getPapi();
        return new Statuses(Web.postAndGetAsJson(papi.getUrl("maniphest.querystatuses"), papi.getParam()));
    }

}
