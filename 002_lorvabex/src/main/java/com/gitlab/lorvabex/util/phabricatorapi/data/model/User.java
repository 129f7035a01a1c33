/*
 * Looks up one user through the user.search endpoint by username or PHID, and reads the real name,
 * roles and availability name from the first match.
 */
package com.gitlab.lorvabex.util.phabricatorapi.data.model;

import com.gitlab.lorvabex.util.phabricatorapi.PhabricatorApi;
import com.gitlab.lorvabex.util.phabricatorapi.util.Web;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class User {

    /**
     * These static fields read getPapi() once, when the class is first loaded, so a PhabricatorApi
     * must be constructed before User is first used; instances created later are not picked up.
     */
    private static String url = PhabricatorApi.getPapi().getUrl("user.search");
    private static String param = PhabricatorApi.getPapi().getParam() + "attachments[availability]=1&";

    public String realName;
    public List<String> roles = new ArrayList<String>();
    public String availabilityName;

    public User(JsonObject obj) {
        // Only the first entry of result.data is read, and an empty data array makes get(0) throw.
        obj = obj.get("result").getAsJsonObject().get("data").getAsJsonArray().get(0).getAsJsonObject();

        availabilityName = obj.get("attachments").getAsJsonObject().get("availability").getAsJsonObject()
                .get("name").getAsString();

        obj = obj.get("fields").getAsJsonObject();

        realName = obj.get("realName").getAsString();
        obj.get("roles").getAsJsonArray().forEach(el -> roles.add(el.getAsString()));
    }

    public static User fromUsername(final String username) {
        return new User(Web.postAndGetAsJson(url, param + "constraints[usernames][0]=" + username));
    }

    public static User fromPHID(final String phid) {
        return new User(Web.postAndGetAsJson(url, param + "constraints[phids][0]=" + phid));
    }

}
